// Stand-in for the Shoumeng (手盟) billing SDK (mobi.shoumeng.sdk.billing): only the members this project calls.
package mobi.shoumeng.sdk.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Charges nothing: startPay answers onTransactionError at once on the caller's thread with
 * ERROR_NOT_PAID, or ERROR_NOT_INITIALIZED before init, or ERROR_NO_PAY_CODE for an empty code.
 * When a test set paid it answers onTransactionFinished(SMS, the pay code, 0): the stand-in does
 * not know what a pay code costs.
 */
public class BillingSDK {

	public static final int ERROR_NOT_PAID = 1;
	public static final int ERROR_NOT_INITIALIZED = 2;
	public static final int ERROR_NO_PAY_CODE = 3;

	/** only tests set this */
	public static boolean paid;

	private static BillingSDK instance;

	/** Set by init. */
	public boolean initialized;

	/** The game name and service phone shown on the pay screen. */
	public String gameName;
	public String servicePhone;

	/** The pay code of the latest startPay call. */
	public String lastPayCode;

	/** True after onResume. */
	public boolean resumed;

	private BillingSDK() {
	}

	public static synchronized BillingSDK getInstance(Context context) {
		if (instance == null) {
			instance = new BillingSDK();
		}
		return instance;
	}

	public void init(Context context) {
		initialized = true;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public void startPay(Activity activity, String payCode, BillingSDKListener listener) {
		lastPayCode = payCode;
		if (!initialized) {
			listener.onTransactionError(ERROR_NOT_INITIALIZED, "sdk not initialized");
		} else if (payCode == null || payCode.length() == 0) {
			listener.onTransactionError(ERROR_NO_PAY_CODE, "empty pay code");
		} else if (paid) {
			listener.onTransactionFinished(PaymentMethod.SMS, payCode, 0);
		} else {
			listener.onTransactionError(ERROR_NOT_PAID, "not paid: " + payCode);
		}
	}

	public void onResume(Context context) {
		resumed = true;
	}
}
