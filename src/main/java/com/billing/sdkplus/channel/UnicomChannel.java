/*
 * Bridges to the Unicom dcLoader Utils singleton. initUnicom starts its SDK with a
 * UnicomInitListener, and payUnicom starts a payment whose result goes to a UnicomPayListener
 * holding the caller's callback, price and pay code. pay2 first maps the pay code through the
 * channel config; initChannel and exit2 do nothing.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.unicom.dcLoader.Utils;

public class UnicomChannel extends PayChannel {
	static final String logTag = UnicomChannel.class.getName();

	@Override
	public final void initChannel(Activity activity) {
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price,
			DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String cpCode = config
				.getChannelPayCode(payCode);
		payUnicom(activity, payCode, price,
				callback, cpCode);
	}

	@Override
	public final void exit2(Context context) {
	}

	public final void initUnicom(Context context) {
		Logger.log(logTag, "联通load初始化");
		Utils.getInstances().initSDK(context,
				new UnicomInitListener(this));
	}

	public final void payUnicom(Activity activity, String payCode,
			String price, DoPayCallback callback, String cpCode) {
		// Only cpCode reaches the SDK; price and payCode travel with the listener for use in the
		// callback.
		Utils.getInstances().pay(activity, cpCode,
				new UnicomPayListener(this,
						callback, price, payCode, activity));
	}

	private static void reset() {
	}
}
