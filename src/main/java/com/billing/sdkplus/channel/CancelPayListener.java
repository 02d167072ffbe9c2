/*
 * When the pay dialog is cancelled, reports result "2" with the stored price and product id to the
 * shared TalletecPayChannel callback, then reports "2" through PayChannel.reportPayResult;
 * PayResultListener uses the same "2" for DwPay result 206.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 计费窗取消事件
 */
final class CancelPayListener implements DialogInterface.OnCancelListener {
	private String price;
	private String productId;
	private Activity activity;

	CancelPayListener(String price, String productId, Activity activity) {
		this.price = price;
		this.productId = productId;
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		TalletecPayChannel.getCallback().doPayResult("2", price,
				productId);
		PayChannel.reportPayResult(activity, "2");
	}
}
