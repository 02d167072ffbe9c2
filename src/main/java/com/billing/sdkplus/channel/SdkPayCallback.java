/*
 * Turns UC pay SDK responses into results for UcChannel.postPayment. Errors become code "1" with a
 * detail string built as "channelId,carrierType,message", and a successful response of type 101
 * becomes code "0" with an empty detail.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

final class SdkPayCallback implements SDKCallbackListener {
	private UcChannel sdk;
	private Activity activity;
	private String payCode;
	private String price;
	private DoPayCallback callback;
	private AppConfig config;

	SdkPayCallback(UcChannel sdk, Activity activity, String payCode,
			String price, DoPayCallback callback, AppConfig config) {
		this.sdk = sdk;
		this.activity = activity;
		this.payCode = payCode;
		this.price = price;
		this.callback = callback;
		this.config = config;
	}

	public final void onErrorResponse(SDKError response) {
		Logger.log(UcChannel.TAG, "支付失败");
		String des = config.getChannelId() + ","
				+ DeviceInfo.getCarrierType(activity) + ","
				+ response.getMessage();
		this.sdk.postPayment(this.activity,
				this.payCode, this.price, this.callback, "1", des);
	}

	public final void onSuccessful(int type, Response response) {
		// Only response type 101 is handled: any other successful type posts nothing, so the
		// caller's callback is not invoked for it. The response message is set to "00" before
		// posting.
		if (response.getType() == 101) {
			Logger.log(UcChannel.TAG, "支付成功");
			response.setMessage("00");
			this.sdk.postPayment(this.activity,
					this.payCode, this.price, this.callback, "0", "");
		}
	}
}
