/*
 * Runnable that delivers one stored UC payment result. run first hands the code, price and pay
 * code to the DoPayCallback, then reports the code and extra detail through
 * PayChannel.reportPayResultDetail. The callback must be non-null, since run dereferences it.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;

final class PayResultNotifier implements Runnable {
	private UcChannel sdk;
	private DoPayCallback callback;
	private String resultCode;
	private String price;
	private String payCode;
	private Activity activity;
	private String extra;

	PayResultNotifier(UcChannel sdk, DoPayCallback callback, String resultCode,
			String price, String payCode, Activity activity, String extra) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public final void run() {
		this.callback.doPayResult(this.resultCode, this.price, this.payCode);
		PayChannel.reportPayResultDetail(this.activity, this.resultCode, this.extra);
	}
}
