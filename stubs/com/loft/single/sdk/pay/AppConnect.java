// Stand-in for the UU pay SDK (com.loft.single.sdk.pay): only the members this project calls.
package com.loft.single.sdk.pay;

import android.content.Context;

/**
 * Charges nothing: pay calls onStart and then onError at once on the caller's thread
 * (ERROR_NOT_PAID, or ERROR_NOT_INITIALIZED before initSdk, ERROR_BAD_REQUEST for an empty pay
 * code or a price below 1); a test may set paid to get onSuccess instead.
 */
public class AppConnect {

	public static final int ERROR_NOT_PAID = 1;
	public static final int ERROR_NOT_INITIALIZED = 2;
	public static final int ERROR_BAD_REQUEST = 3;

	/** only tests set this */
	public static boolean paid;

	/** The pay code and price of the latest pay call. */
	public static String lastPayCode;
	public static int lastPrice;

	private static AppConnect instance;

	/** The app id initSdk was given; null before initSdk and after finalize. */
	public String appId;

	private String appKey;

	private AppConnect() {
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void initSdk(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void pay(String appId, String payCode, int price, int feeType, String appKey,
			String cpParam, FeeCallBack callBack, Object reserved) {
		lastPayCode = payCode;
		lastPrice = price;
		callBack.onStart();
		if (this.appId == null) {
			callBack.onError(ERROR_NOT_INITIALIZED, "sdk not initialized");
		} else if (payCode == null || payCode.length() == 0 || price < 1) {
			callBack.onError(ERROR_BAD_REQUEST, "bad pay code " + payCode + " or price " + price);
		} else if (paid) {
			callBack.onSuccess();
		} else {
			callBack.onError(ERROR_NOT_PAID, "not paid: " + payCode + ", " + price);
		}
	}

	@Override
	public void finalize() {
		appId = null;
		appKey = null;
	}
}
