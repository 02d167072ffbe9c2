// Stand-in for the Huawei game platform SDK (com.sdk.commplatform): only the members this project calls.
package com.sdk.commplatform;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Charges nothing. UniPay returns 0 and answers -18003 (failure) at once on the caller's thread, or
 * 0 when a test set paid; it returns ERROR_NOT_INITIALIZED before Init and ERROR_BAD_ORDER for an
 * order without serial or product id, without calling the listener. The outcome of each serial is
 * kept, so SearchPayResultInfo answers 0 with the goods id for a paid serial, -18003 for a failed
 * one and -19032 for one it never saw.
 */
public class Commplatform {

	public static final int SUCCESS = 0;
	public static final int ERROR_PAY_FAILURE = -18003;
	public static final int ERROR_UNEXIST_ORDER = -19032;
	public static final int ERROR_NOT_INITIALIZED = -1;
	public static final int ERROR_BAD_ORDER = -2;

	/** only tests set this */
	public static boolean paid;

	/** Set by Init. */
	public static boolean initialized;

	/** The app id Init was given. */
	public static int appId;

	/** The order of the latest UniPay call. */
	public static BuyInfo lastBuyInfo;

	private static Commplatform instance;

	/** Serial to the product id paid for, or to null when the payment failed. */
	private final Map<String, String> results = new HashMap<String, String>();

	private Commplatform() {
	}

	public static synchronized Commplatform getInstance() {
		if (instance == null) {
			instance = new Commplatform();
		}
		return instance;
	}

	public void Init(int screenOrientation, AppInfo appInfo, CallbackListener<Integer> listener) {
		appId = appInfo.getAppId();
		initialized = true;
		listener.callback(SUCCESS, Integer.valueOf(SUCCESS));
	}

	public int UniPay(BuyInfo buyInfo, Activity activity,
			MiscCallbackListener.OnPayProcessListener listener) {
		lastBuyInfo = buyInfo;
		if (!initialized) {
			return ERROR_NOT_INITIALIZED;
		}
		if (buyInfo.getSerial() == null || buyInfo.getProductId() == null) {
			return ERROR_BAD_ORDER;
		}
		synchronized (results) {
			results.put(buyInfo.getSerial(), paid ? buyInfo.getProductId() : null);
		}
		listener.finishPayProcess(paid ? SUCCESS : ERROR_PAY_FAILURE);
		return SUCCESS;
	}

	public void SearchPayResultInfo(String serial, Context context,
			CallbackListener<PayResultInfo> listener) {
		boolean known;
		String goodsId;
		synchronized (results) {
			known = results.containsKey(serial);
			goodsId = results.get(serial);
		}
		if (!known) {
			listener.callback(ERROR_UNEXIST_ORDER, null);
		} else if (goodsId == null) {
			listener.callback(ERROR_PAY_FAILURE, null);
		} else {
			PayResultInfo info = new PayResultInfo();
			info.goodsId = goodsId;
			listener.callback(SUCCESS, info);
		}
	}
}
