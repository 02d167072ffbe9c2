package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.loft.single.sdk.pay.FeeCallBack;

/**
 * Reports through the callback held in UuChannel, not one stored here, so it follows the most
 * recent pay2 call.
 */
final class UuPayCallback implements FeeCallBack {
	private String orderId;
	private String productName;
	private Activity activity;

	UuPayCallback(String orderId, String productName,
			Activity activity) {
		this.orderId = orderId;
		this.productName = productName;
		this.activity = activity;
	}

	/**
	 * The failure detail is channel id, carrier type and the numeric error type, e.g. "ch01,3,5".
	 */
	public final void onError(int errorType, String message) {
		Logger.log(UuChannel.logTag, "计费失败，errorType：" + errorType
				+ "，msg：" + message);
		UuChannel.getCallback().doPayResult("1",
				String.valueOf(this.orderId), this.productName);
		String des = new AppConfig(
				this.activity).getChannelId()
				+ "," + DeviceInfo.getCarrierType(this.activity) + ","
				+ errorType;
		PayChannel.reportPayResultDetail(this.activity, "1", des);
	}

	public final void onResult(int arg0, String ret) {
	}

	public final void onStart() {
	}

	public final void onSuccess() {
		Logger.log(UuChannel.logTag, "计费成功");
		UuChannel.getCallback().doPayResult("0",
				String.valueOf(this.orderId), this.productName);
		PayChannel.reportPayResult(this.activity,"0");
	}
}
