package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;

/**
 * Notifies the caller's callback first and only then reports the result detail, so the report
 * never comes before the callback.
 */
final class PayResultNotifier implements Runnable {
	private UcChannel sdk;
	private DoPayCallback callback;
	private String orderId;
	private String productId;
	private String cpOrderId;
	private Activity activity;
	private String extra;

	PayResultNotifier(UcChannel sdk, DoPayCallback callback, String orderId,
			String productId, String cpOrderId, Activity activity, String extra) {
		this.callback = callback;
		this.orderId = orderId;
		this.productId = productId;
		this.cpOrderId = cpOrderId;
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public final void run() {
		this.callback.doPayResult(this.orderId, this.productId, this.cpOrderId);
		PayChannel.reportPayResultDetail(this.activity, this.orderId, this.extra);
	}
}
