/*
 * Channel that delegates everything to EgamePayChannel. initChannel calls its static init, and
 * pay2 looks up the prop ID for productId in AppConfig and passes it to payWithTool as the tools
 * alias.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;

public final class EgameChannel extends PayChannel {
	
	private EgamePayChannel egameChannel;

	@Override
	public final void initChannel(final Activity activity) {
		new EgamePayChannel();
		EgamePayChannel.initEgame(activity);
	};

	@Override
	public final void pay2(final Activity activity, final String productId, final String price, 
			DoPayCallback theCallback) {
		// The delegate is created on first payment and reused after that.
		if (egameChannel == null) {
			egameChannel = new EgamePayChannel();
		}
		AppConfig config = new AppConfig(activity);
		String toolsAlias = config.getPropId(productId); //根据计费点取得爱游戏道具号
		config.getProductName(productId);
		egameChannel.payWithTool(activity, productId,price, theCallback, toolsAlias);
	}

	@Override
	public final void exit2(Context context) {

	}
}
