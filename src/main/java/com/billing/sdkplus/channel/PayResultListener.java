/*
 * Maps a DwPay result code to this SDK's result strings and reports each result twice: to the
 * shared TalletecPayChannel callback with the stored price and product id, and through
 * PayChannel.reportPayResult.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.util.Logger;
import com.jni.game.DwPayInterface;

/**
 * DwPay 计费结果通知
 */
final class PayResultListener implements DwPayInterface {
	private String price;
	private String productId;
	private Activity activity;

	PayResultListener(String price, String productId, Activity activity) {
		this.price = price;
		this.productId = productId;
		this.activity = activity;
	}

	@Override
	public final void dwGamePayResult(int resultCode, String resultMSG,
			Object resultObject) {
		// 0 becomes "0" and 206 becomes "2"; every other code, negative ones included, becomes
		// "1".
		if (resultCode == 0) {
			Logger.log(TalletecPayChannel.TAG, "计费成功");
			TalletecPayChannel.getCallback().doPayResult("0",
					price, productId);
			PayChannel.reportPayResult(activity, "0");
		} else if (206 == resultCode) {
			Logger.log(TalletecPayChannel.TAG, "计费取消");
			TalletecPayChannel.getCallback().doPayResult("2",
					price, productId);
			PayChannel.reportPayResult(activity, "2");
		} else {
			Logger.log(TalletecPayChannel.TAG, "计费失败");
			TalletecPayChannel.getCallback().doPayResult("1", price,
					productId);
			PayChannel.reportPayResult(activity, "1");
		}
	}
}
