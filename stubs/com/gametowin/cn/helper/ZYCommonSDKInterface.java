// Stand-in for the Gametowin (掌游) common SDK (com.gametowin.cn.helper): only the members this project calls.
package com.gametowin.cn.helper;

import android.app.Activity;

public class ZYCommonSDKInterface {

	/** Makes pay answer success; only tests set this. */
	public static boolean paid;

	/** Set by onInit. */
	public static boolean initialized;

	/** The pay code of the latest pay call. */
	public static String lastPayCode;

	private static int transactions;

	public static void onInit(Activity activity) {
		initialized = true;
	}

	/**
	 * Answers on the caller's thread: onFailed naming the pay code, or, when {@link #paid} is set,
	 * onSuccess with a new transaction id made from the pay code.
	 */
	public static void pay(Activity activity, String payCode, ZYIPayResultListener listener) {
		lastPayCode = payCode;
		if (paid) {
			listener.onSuccess(payCode + "-" + System.currentTimeMillis() + "-" + (++transactions));
		} else {
			listener.onFailed("not paid: " + payCode);
		}
	}
}
