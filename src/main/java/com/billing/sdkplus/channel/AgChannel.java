/*
 * Wraps CarrierChannel2 unchanged: initChannel, pay2 and exit2 each log one line under this
 * class's tag, then pass the same arguments to the superclass. All three overrides are final.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;

public class AgChannel extends CarrierChannel2 {
	private static final String TAG = AgChannel.class.getName();

	@Override
	public final void initChannel(Activity activity) {
		Logger.log(TAG, "AGSDK调用四网的初始化");
		super.initChannel(activity);
	}

	@Override
	public final void pay2(Activity activity, String payCode,
			String price, DoPayCallback callback) {
		Logger.log(TAG, "AGSDK调用四网的支付");
		super.pay2(activity, payCode, price, callback);
	}

	@Override
	public final void exit2(Context context) {
		Logger.log(TAG, "AGSDK调用四网的退出");
		super.exit2(context);
	}
}
