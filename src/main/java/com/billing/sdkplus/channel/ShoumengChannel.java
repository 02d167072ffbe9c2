/*
 * Wraps the Shoumeng BillingSDK. initChannel initialises it and sets the game name and service
 * phone. pay2 maps the payCode to this channel's own code and starts a payment whose result comes
 * back through a ShoumengPayListener.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;

import mobi.shoumeng.sdk.billing.BillingSDK;

public class ShoumengChannel extends PayChannel {

	static final String TAG = ShoumengChannel.class.getName();
	
	@Override
	public final void initChannel(Activity activity) {
		AppConfig appConfig = new AppConfig(activity);
		BillingSDK sdk = BillingSDK.getInstance(activity);
		sdk.init(activity);
		sdk.setGameName(appConfig.getGameName());
		sdk.setServicePhone("000-00000000");
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price, DoPayCallback callback) {
		AppConfig appConfig = new AppConfig(activity);
		// The SDK receives only the mapped code, while the listener keeps the original payCode to
		// report back to the game.
		String shoumengCode = appConfig.getChannelPayCode(payCode);
		BillingSDK sdk = BillingSDK.getInstance(activity);
		// Each payment gets its own listener holding its callback, price and payCode, so results
		// of overlapping payments stay apart.
		ShoumengPayListener listener = new ShoumengPayListener(this,callback,price,activity,payCode);
		sdk.startPay(activity,shoumengCode,listener);
	}

	@Override
	public final void exit2(Context context) {	
	}
}
