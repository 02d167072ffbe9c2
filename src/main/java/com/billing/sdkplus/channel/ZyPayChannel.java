/*
 * Payment channel over ZYCommonSDKInterface. Init calls onInit, pay maps the SDK pay code to the
 * channel's own code and hands results to ZyPayResultCallback, and exit does nothing.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.gametowin.cn.helper.ZYCommonSDKInterface;

public class ZyPayChannel extends PayChannel {
	static final String TAG = ZyPayChannel.class.getName();
	
	@Override
	public void initChannel(Activity activity) {
		ZYCommonSDKInterface.onInit(activity);
	}
	
	@Override
	public void pay2(final Activity activity, String paycode, String price,
			DoPayCallback callback) {
		
		AppConfig config = new AppConfig(activity);
		String channelPayCode = config.getChannelPayCode(paycode);
		// The callback keeps the original paycode, so results are reported under the SDK's code.
		ZYCommonSDKInterface.pay(activity, channelPayCode, new ZyPayResultCallback(this, callback, price, paycode, activity));
	}
	
	@Override
	public void exit2(Context context) {
	}

	
	
}
