/*
 * Turns the three EgamePay outcomes into the game's result codes: "0" for success, "1" for failure
 * and "2" for cancel. Each is passed to the stored DoPayCallback and then reported through
 * PayChannel.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

import java.util.Map;

final class EgamePayResultListener implements EgamePayListener {
	private EgamePayChannel channel; // 该属性可能不再使用
	private DoPayCallback callback;
	private String cpInfo;
	private String productId;
	private Activity activity;
	
	EgamePayResultListener(EgamePayChannel channel, DoPayCallback callback, String cpInfo, String productId, Activity activity) {
		this.callback = callback;
		this.cpInfo = cpInfo;
		this.productId = productId;
		this.activity = activity;
	}

	@Override
	public final void payCancel(Map<String, String> params) {
		Logger.log(EgamePayChannel.TAG, "取消支付！");
		callback.doPayResult("2", cpInfo, productId);
		PayChannel.reportPayResult(activity, "2");
		
	}

	@Override
	public final void payFailed(Map<String, String> params, int errorCode) {
		Logger.log(EgamePayChannel.TAG, "支付失败！错误码：" + errorCode);
		callback.doPayResult("1", cpInfo, productId);
		// The channel ID is read from a fresh AppConfig at the moment of failure.
		AppConfig config = new AppConfig(activity);
		String channelId = config.getChannelId(); // 渠道号
		String mobileType = DeviceInfo.getCardType(activity);
		// Only failure sends a detail string, joining channel ID, card type and SDK error code,
		// e.g. "c1,3,7"; success and cancel report the code alone.
		String logInfo = channelId + "," + mobileType + "," + errorCode;
		PayChannel.reportPayResultDetail(activity, "1", logInfo);

	}

	@Override
	public final void paySuccess(Map<String, String> params) {
		Logger.log(EgamePayChannel.TAG, "支付成功！");
		callback.doPayResult("0", cpInfo, productId);
		PayChannel.reportPayResult(activity, "0");
		
	}


}
