package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 计费窗取消事件
 */
final class CancelPayListener implements DialogInterface.OnCancelListener {
	private String productId;
	private String price;
	private Activity activity;

	CancelPayListener(String productId, String price, Activity activity) {
		this.productId = productId;
		this.price = price;
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		TalletecPayChannel.getCallback().doPayResult("2", productId,
				price);
		PayChannel.reportPayResult(activity, "2");
	}
}
