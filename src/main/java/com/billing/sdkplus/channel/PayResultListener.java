package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.util.Logger;
import com.jni.game.DwPayInterface;

/**
 * DwPay 计费结果通知
 */
final class PayResultListener implements DwPayInterface {
	private String productId;
	private String price;
	private Activity activity;

	PayResultListener(String productId, String price, Activity activity) {
		this.productId = productId;
		this.price = price;
		this.activity = activity;
	}

	@Override
	public final void dwGamePayResult(int resultCode, String resultMSG,
			Object resultObject) {
		if (resultCode == 0) {
			Logger.log(TalletecPayChannel.TAG16, "计费成功");
			TalletecPayChannel.getCallback().doPayResult("0",
					productId, price);
			PayChannel.reportPayResult(activity, "0");
		} else if (206 == resultCode) {
			Logger.log(TalletecPayChannel.TAG16, "计费取消");
			TalletecPayChannel.getCallback().doPayResult("2",
					productId, price);
			PayChannel.reportPayResult(activity, "2");
		} else {
			Logger.log(TalletecPayChannel.TAG16, "计费失败");
			TalletecPayChannel.getCallback().doPayResult("1", productId,
					price);
			PayChannel.reportPayResult(activity, "1");
		}
	}
}
