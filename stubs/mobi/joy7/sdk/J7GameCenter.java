// Stand-in for the Joy7 game center SDK (mobi.joy7.sdk): only the members this project calls.
package mobi.joy7.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Charges nothing and shows no pay screen: enterPay answers at once on the caller's thread with
 * PAY_FAILURE (-3), or PAY_SUCCESS (0) when a test set paid; before init or for a price below 1 it
 * answers PAY_FAILURE too. As no pay screen is started, onActivityResult has nothing to deliver.
 */
public class J7GameCenter {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAILURE = -3;

	/** only tests set this */
	public static boolean paid;

	/** Set by init, cleared by exit. */
	public static boolean initialized;

	/** The order of the latest enterPay call. */
	public static J7Order lastOrder;

	private static J7GameCenter instance;

	private J7GameCenter() {
	}

	public static synchronized J7GameCenter getInstance() {
		if (instance == null) {
			instance = new J7GameCenter();
		}
		return instance;
	}

	public void init(Context context) {
		initialized = true;
	}

	public void enterPay(Activity activity, J7Order order, OnPayProcessListener listener,
			int requestCode) {
		lastOrder = order;
		if (initialized && paid && order.getProductPrice() > 0) {
			listener.finishPayProcess(PAY_SUCCESS);
		} else {
			listener.finishPayProcess(PAY_FAILURE);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void exit(Context context) {
		initialized = false;
	}
}
