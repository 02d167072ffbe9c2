/*
 * PayChannel backed by AppTache. initChannel starts the SDK with a logging listener. pay2 stores
 * the caller's DoPayCallback in a static field and opens LeYiFu3KActivity through
 * startPayActivity. requestPay is a static helper that hands a parsed price to
 * AppTache.requestPay, and exit2 does nothing.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.astep.pay.AppTache;
import com.billing.sdkplus.activity.LeYiFu3KActivity;
import com.billing.sdkplus.callback.DoPayCallback;

public class AppTachePayChannel extends PayChannel {
	
	/**
	 * Static, so every pay2 call overwrites the previous callback and getCallback returns the most
	 * recent one.
	 */
	private static DoPayCallback callback;
	static final String TAG = AppTachePayChannel.class.getName();

	public static DoPayCallback getCallback() {
		return callback;
	}

	public static void requestPay(Activity activity, String price, String name, String productId) {
		// The price is trimmed and then parsed, so " 600 " becomes 600. A non-numeric string
		// throws NumberFormatException before any request is made.
		AppTache.requestPay(activity, false, Integer.valueOf(price.trim()), 1, name,
				productId, System.currentTimeMillis() + "", 0);
	}

	@Override
	public final void initChannel(Activity activity) {
		AppTache.init(activity, new AppTacheInitListener(this));
	}

	@Override
	public final void pay2(Activity activity, String productId, String price, DoPayCallback callback) {
		AppTachePayChannel.callback = callback;
		startPayActivity(activity, productId, price, LeYiFu3KActivity.class);
	}

    @Override
    public final void exit2(Context context) {}

}
