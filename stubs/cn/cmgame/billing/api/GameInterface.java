// Stand-in for the China Mobile "and game" billing SDK (cn.cmgame.billing.api): only the members this project calls.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {

	/** Result codes handed to IPayCallback.onResult. */
	private static final int RESULT_SUCCESS = 1;
	private static final int RESULT_FAILED = 2;

	/** Makes doBilling answer success; only tests set this. */
	public static boolean paid;

	/** Set by initializeApp. */
	public static boolean initialized;

	/** The billing index of the last doBilling call. */
	public static String lastBillingIndex;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/**
	 * Here initializeApp only sets the flag; the real SDK initialises its billing service for the
	 * activity.
	 */
	public static void initializeApp(Activity activity) {
		initialized = true;
	}

	/**
	 * Answers on the caller's thread: failure with the billing index passed in, or success when
	 * {@link #paid} is set.
	 */
	public static void doBilling(Activity activity, boolean isMusic, boolean isShowUi,
			String billingIndex, String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		if (paid) {
			callback.onResult(RESULT_SUCCESS, billingIndex, String.valueOf(RESULT_SUCCESS));
		} else {
			callback.onResult(RESULT_FAILED, billingIndex, String.valueOf(RESULT_FAILED));
		}
	}
}
