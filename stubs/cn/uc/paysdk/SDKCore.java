// Stand-in for the UC pay SDK (cn.uc.paysdk): only the members this project calls.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {

	/** Response type of a paid order. */
	private static final int RESPONSE_PAY = 101;

	/** Makes pay answer success; only tests set this. */
	public static boolean paid;

	/** The application given to registerEnvironment. */
	public static Application environment;

	/** The intent of the latest pay call. */
	public static Intent lastIntent;

	public static void registerEnvironment(Application application) {
		environment = application;
	}

	/**
	 * Answers on the caller's thread: onErrorResponse naming the order, or, when {@link #paid} is
	 * set, onSuccessful with a type-101 response that carries the caller's "cp_order_id".
	 */
	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		lastIntent = intent;
		String orderId = intent.getStringExtra("cp_order_id");
		if (paid) {
			listener.onSuccessful(RESPONSE_PAY, new Response(RESPONSE_PAY, orderId));
		} else {
			listener.onErrorResponse(new SDKError("not paid " + orderId));
		}
	}
}
