/*
 * PayChannel that passes init and exit to the J7GameCenter singleton. It runs a payment by saving
 * the callback statically and starting Joy73KActivity.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.activity.Joy73KActivity;
import com.billing.sdkplus.callback.DoPayCallback;

import mobi.joy7.sdk.J7GameCenter;

public final class JoyPayChannel extends PayChannel {
	
	/**
	 * Shared by all instances, so the latest pay2 call wins. It stays null until pay2 first runs.
	 */
	private static DoPayCallback callback;
	
	public static DoPayCallback getCallback() {
		return callback;
	}

	@Override
	public final void initChannel(Activity activity) {
		J7GameCenter.getInstance().init(activity);
	}

	@Override
	public final void pay2(Activity activity, String productId, String price, DoPayCallback callback) {
		JoyPayChannel.callback = callback;
		startPayActivity(activity, productId, price, Joy73KActivity.class);
	}

    @Override
    public final void exit2(Context context) {
        J7GameCenter.getInstance().exit(context);
    }
    
}
