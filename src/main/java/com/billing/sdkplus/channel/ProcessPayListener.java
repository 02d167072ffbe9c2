/*
 * Turns a finishPayProcess code into a DoPayCallback result and a PayChannel report, then removes
 * the stored order for this serial. The price, pay code, activity and serial come from the
 * constructor.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.database.OrderStore;
import com.sdk.commplatform.MiscCallbackListener;

final class ProcessPayListener implements
		MiscCallbackListener.OnPayProcessListener {

	private DoPayCallback callback;
	private String price, payCode;
	private Activity activity;
	private String serial;
	private HuaweiPayChannel channel;

	ProcessPayListener(HuaweiPayChannel payChannel, DoPayCallback callback,
			String price, String payCode, Activity activity, String serial) {
		this.callback = callback;
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
		this.serial = serial;
	}

	@Override
	public final void finishPayProcess(int code) {
		// 0 is success, -18004 is cancel, and -18003 and every other code are failure. For
		// example, -1 reports "1" just as -18003 does.
		if (code == 0) {
			Log.i(HuaweiPayChannel.TAG19, "支付成功!");

			callback.doPayResult("0", price, payCode);
			PayChannel.reportPayResult(activity, "0");
		} else if (code == -18003) {
			Log.i(HuaweiPayChannel.TAG19, "支付失败");

			callback.doPayResult("1", price, payCode);
			PayChannel.reportPayResult(activity, "1");
		} else if (code == -18004) {
			Log.i(HuaweiPayChannel.TAG19, "支付取消");

			callback.doPayResult("2", price, payCode);
			PayChannel.reportPayResult(activity, "2");
		} else {
			Log.i(HuaweiPayChannel.TAG19, "支付失败");

			callback.doPayResult("1", price, payCode);
			PayChannel.reportPayResult(activity, "1");
		}
		// Runs after every branch, so the order with this serial is removed whatever the outcome.
		OrderStore.removeOrder(activity, serial);
	}
}
