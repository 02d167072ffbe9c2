// Stand-in for the Lenovo pay SDK (com.lenovo.paysdk): only the members this project calls.
package com.lenovo.paysdk;

import android.app.Activity;
import android.content.Context;

/**
 * Charges nothing: pay answers failure at once on the caller's thread, with detail code
 * DETAIL_NOT_PAID, or DETAIL_NOT_INITIALIZED before init, or DETAIL_NO_CHARGE_POINT when the
 * request has no "ChargePoint"; a test may set paid to get success (detail code 0).
 */
public class PaySDKApi {

	public static final int DETAIL_SUCCESS = 0;
	public static final int DETAIL_NOT_PAID = 1;
	public static final int DETAIL_NOT_INITIALIZED = 2;
	public static final int DETAIL_NO_CHARGE_POINT = 3;

	/** only tests set this */
	public static boolean paid;

	/** Set by init, cleared by exit. */
	public static boolean initialized;

	/** The charge point of the latest pay call. */
	public static String lastChargePoint;

	public static void init(Context context) {
		initialized = true;
	}

	public static void pay(Activity activity, PayRequest request, IPayResultCallback callback) {
		Object chargePoint = request.params.get("ChargePoint");
		lastChargePoint = chargePoint == null ? null : chargePoint.toString();
		IPayResultCallback.ResultBean result;
		if (!initialized) {
			result = new IPayResultCallback.ResultBean(false, DETAIL_NOT_INITIALIZED);
		} else if (lastChargePoint == null || lastChargePoint.length() == 0) {
			result = new IPayResultCallback.ResultBean(false, DETAIL_NO_CHARGE_POINT);
		} else if (paid) {
			result = new IPayResultCallback.ResultBean(true, DETAIL_SUCCESS);
		} else {
			result = new IPayResultCallback.ResultBean(false, DETAIL_NOT_PAID);
		}
		callback.onPayResult(result);
	}

	public static void exit() {
		initialized = false;
	}
}
