// Stand-in for the China Telecom Egame pay SDK (cn.egame.terminal.paysdk): only the members this project calls.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {

	/** Error code given to payFailed when nothing was paid. */
	public static final int ERROR_NOT_PAID = -1;

	/** Makes pay answer success; only tests set this. */
	public static boolean paid;

	/** Set by init. */
	public static boolean initialized;

	/** The parameters of the latest pay call. */
	public static Map<String, String> lastPayParams;

	/**
	 * Answers on the caller's thread with the caller's own parameters: payFailed with
	 * {@link #ERROR_NOT_PAID}, or paySuccess when {@link #paid} is set.
	 */
	public static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
		lastPayParams = payParams;
		if (paid) {
			listener.paySuccess(payParams);
		} else {
			listener.payFailed(payParams, ERROR_NOT_PAID);
		}
	}

	public static void init(Activity activity) {
		initialized = true;
	}
}
