// Stand-in for the Talletec DwPay SMS billing SDK (com.jni.game): only the members this project calls.
package com.jni.game;

import android.app.Activity;

/**
 * Sends no SMS: every payment fails (code 1) unless a test sets paid, and fails with code 2 when
 * SDKInit.initSdk has not run. The listener is called at once on the caller's thread.
 */
public class DwPay {

	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_NOT_INITIALIZED = 2;

	/** only tests set this */
	public static boolean paid;

	/** The prop id of the latest doPay call. */
	public static String lastPropId;

	public static void doPay(Activity activity, String propId, DwPayInterface listener) {
		lastPropId = propId;
		if (!SDKInit.initialized) {
			listener.dwGamePayResult(RESULT_NOT_INITIALIZED, "sdk not initialized", propId);
		} else if (propId == null || propId.length() == 0) {
			listener.dwGamePayResult(RESULT_FAILED, "empty prop id", propId);
		} else if (paid) {
			listener.dwGamePayResult(RESULT_SUCCESS, "pay success", propId);
		} else {
			listener.dwGamePayResult(RESULT_FAILED, "pay failed", propId);
		}
	}
}
