package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;

/**
 * Adds only logging around CarrierChannel2. Routing and init are inherited unchanged, and the
 * inherited exit does nothing.
 */
public class AgChannel extends CarrierChannel2 {
	private static final String logTag2 = AgChannel.class.getName();

	@Override
	public final void initChannel(Activity activity) {
		Logger.log(logTag2, "AGSDK调用四网的初始化");
		super.initChannel(activity);
	}

	@Override
	public final void pay2(Activity activity, String productName,
			String orderId, DoPayCallback callback) {
		Logger.log(logTag2, "AGSDK调用四网的支付");
		super.pay2(activity, productName, orderId, callback);
	}

	@Override
	public final void exit2(Context context) {
		Logger.log(logTag2, "AGSDK调用四网的退出");
		super.exit2(context);
	}
}
