/*
 * Maps one Unicom payment status onto the shared result codes: status 1 gives "0", 2 gives "1" and
 * 3 gives "2". Each code is passed to the caller's callback and then reported through PayChannel.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.unicom.dcLoader.Utils;

final class UnicomPayListener implements Utils.UnipayPayResultListener {
	private UnicomChannel channel;
	private DoPayCallback callback;
	private String price;
	private String payCode;
	private Activity activity;

	UnicomPayListener(UnicomChannel channel, DoPayCallback callback,
			String price, String payCode, Activity activity) {
		this.callback = callback;
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public final void PayResult(String code, int status, int reserved,
			String message) {
		if (status == 1) {
			Logger.log(UnicomChannel.logTag, "计费成功");
			this.callback.doPayResult("0", this.price,
					this.payCode);
			PayChannel.reportPayResult(this.activity, "0");
		} else if (status == 2) {
			Logger.log(UnicomChannel.logTag, "计费失败,错误原因:" + message);
			this.callback.doPayResult("1", this.price,
					this.payCode);
			String des = new AppConfig(
					this.activity).getChannelId() + ","
					+ DeviceInfo.getCarrierType(this.activity) + "," + message;
			PayChannel.reportPayResultDetail(this.activity, "1",
					des);
		} else if (status == 3) {
			Logger.log(UnicomChannel.logTag, "计费取消");
			this.callback.doPayResult("2", this.price,
					this.payCode);
			PayChannel.reportPayResult(this.activity, "2");
		}
	}
}
