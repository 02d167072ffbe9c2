package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.gametowin.cn.helper.ZYCommonSDKInterface;

public class ZyPayChannel extends PayChannel {
	static final String TAG10 = ZyPayChannel.class.getName();
	
	@Override
	public void initChannel(Activity mActivity) {
		ZYCommonSDKInterface.onInit(mActivity);
	}
	
	@Override
	public void pay2(final Activity activity, String paycode, String orderId,
			DoPayCallback callback) {
		
		AppConfig config = new AppConfig(activity);
		// The SDK receives the configured channel code for this paycode, not the game's paycode.
		// The game's paycode only travels in the callback.
		String price = config.getChannelPayCode(paycode);
		ZYCommonSDKInterface.pay(activity, price, new ZyPayResultCallback(this, callback, orderId, paycode, activity));
	}
	
	/**
	 * This channel has nothing to release on exit.
	 */
	@Override
	public void exit2(Context context) {
	}

	
	
}
