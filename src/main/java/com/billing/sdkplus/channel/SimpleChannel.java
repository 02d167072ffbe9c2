/*
 * Delegates billing to an MmPayChannel. initChannel creates and initialises it, and pay2 looks up
 * the code and price in AppConfig before ordering.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;

public final class SimpleChannel extends PayChannel {
	private MmPayChannel channel;

	@Override
	public final void initChannel(Activity activity) {
		channel = new MmPayChannel();
		channel.initPurchase(activity);
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price, DoPayCallback callback) {
		AppConfig appConfig = new AppConfig(activity);
		String cpCode = appConfig.getChannelPayCode(payCode);
		// The price comes from AppConfig for this payCode, not from the price argument. It must be
		// integer text, or valueOf throws NumberFormatException.
		int priceNum = Integer.valueOf(appConfig.getPrice(payCode));
		// Created without initPurchase when initChannel has not run.
		if (channel == null) {
			channel = new MmPayChannel();
		}
		channel.order2(activity, cpCode, priceNum, callback);
	}

	@Override
	public final void exit2(Context context) {

	}
}
