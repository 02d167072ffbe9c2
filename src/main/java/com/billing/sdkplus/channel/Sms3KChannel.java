/*
 * Starts the payment in Sms3KActivity. The callback is kept in a static field and exposed through
 * getCallback rather than passed to the activity.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.activity.Sms3KActivity;
import com.billing.sdkplus.callback.DoPayCallback;

public final class Sms3KChannel extends PayChannel {
	private static DoPayCallback callback;

	public static DoPayCallback getCallback() {
		return callback;
	}

	@Override
	public final void initChannel(Activity activity) {
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price, DoPayCallback callback) {
		// Each pay2 replaces the stored callback, so only the latest payment's callback is
		// reachable.
		this.callback = callback;
		startPayActivity(activity,payCode,price,Sms3KActivity.class);
	}

	@Override
	public final void exit2(Context context) {

	}
}
