/*
 * Reports one AppConnect payment outcome: onSuccess sends "0" and onError sends "1" to the
 * callback stored in UuChannel, and each then reports through PayChannel. onResult and onStart do
 * nothing.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.loft.single.sdk.pay.FeeCallBack;

final class UuPayCallback implements FeeCallBack {
	private String price;
	private String payCode;
	private Activity activity;

	UuPayCallback(String price, String payCode,
			Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	public final void onError(int errorType, String message) {
		Logger.log(UuChannel.logTag, "计费失败，errorType：" + errorType
				+ "，msg：" + message);
		// UuChannel.pay2 must have stored a callback before this runs, because getCallback's
		// result is dereferenced.
		UuChannel.getCallback().doPayResult("1",
				this.price, this.payCode);
		// The detail is "channelId,carrierType,errorType", carrying the numeric error type rather
		// than the message.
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
				this.price, this.payCode);
		PayChannel.reportPayResult(this.activity,"0");
	}
}
