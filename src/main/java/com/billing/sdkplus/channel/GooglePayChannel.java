/*
 * Routes initialisation, payment and exit straight to the CarrierPayRouter superclass and adds
 * only a log line before each call. Arguments pass through unchanged, so any change in behaviour
 * belongs in the superclass.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;

public final class GooglePayChannel extends CarrierPayRouter {
	private static final String TAG = AgChannel.class.getName();

	@Override
	public final void initChannel(Activity activity) {
		Logger.log(TAG, "谷歌转换SDK调用三网的初始化");
		super.initChannel(activity);
	}

	@Override
	public final void pay2(Activity activity, String productId, String price,
                           DoPayCallback callback) {
		Logger.log(TAG, "谷歌转换SDK调用三网的支付");
		super.pay2(activity, productId, price, callback);
	}

	@Override
	public final void exit2(Context context) {
		Logger.log(TAG, "谷歌转换SDK调用三网的退出");
		super.exit2(context);
	}
}
