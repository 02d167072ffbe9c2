// Stand-in for the China Unicom WoStore billing SDK (com.unicom.dcLoader): only the members this project calls.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

/**
 * Charges nothing: pay answers at once on the caller's thread with status PAY_FAILED (2), or
 * PAY_SUCCESS (1) when a test set paid; the code handed back is the pay code given. Before initSDK
 * or with an empty pay code it answers PAY_FAILED with a message saying why.
 */
public class Utils {

	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;

	/** only tests set this */
	public static boolean paid;

	/** Set by initSDK. */
	public static boolean initialized;

	/** True between onResume and onPause. */
	public static boolean resumed;

	/** The pay code of the latest pay call. */
	public static String lastPayCode;

	private static Utils instance;

	/** Receives init and pay results: the code, a status (1 success, 2 failure, 3 cancel), a
	 * reserved int and a message. */
	public interface UnipayPayResultListener {
		void PayResult(String code, int status, int reserved, String message);
	}

	private Utils() {
	}

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		initialized = true;
		listener.PayResult("0", PAY_SUCCESS, 0, "init ok");
	}

	public void pay(Activity activity, String payCode, UnipayPayResultListener listener) {
		lastPayCode = payCode;
		if (!initialized) {
			listener.PayResult(payCode, PAY_FAILED, 0, "sdk not initialized");
		} else if (payCode == null || payCode.length() == 0) {
			listener.PayResult(payCode, PAY_FAILED, 0, "empty pay code");
		} else if (paid) {
			listener.PayResult(payCode, PAY_SUCCESS, 0, "pay success");
		} else {
			listener.PayResult(payCode, PAY_FAILED, 0, "not paid");
		}
	}

	public void onResume(Context context) {
		resumed = true;
	}

	public void onPause(Context context) {
		resumed = false;
	}
}
