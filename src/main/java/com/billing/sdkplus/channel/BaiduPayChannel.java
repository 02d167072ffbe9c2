/*
 * Wraps the inherited carrier channel so that initialisation, payment and exit each log a debug
 * line and then delegate unchanged to CarrierChannel2, passing every argument through as received.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;

public class BaiduPayChannel extends CarrierChannel2 {
	private static final String TAG = BaiduPayChannel.class.getName();
	
	@Override
	public void initChannel(Activity activity) {
		Logger.debug(TAG, "百度调用四网的初始化");
		super.initChannel(activity);
	}
	
	@Override
	public void pay2(Activity activity, String paycode, String price,
			DoPayCallback callback) {
		Logger.debug(TAG, "百度调用四网的支付");
		// Result delivery is left to the parent, which receives the callback as is.
		super.pay2(activity, paycode, price, callback);
	}
	
	@Override
	public void exit2(Context context){
		Logger.debug(TAG, "百度调用四网的退出");
		super.exit2(context);
	}
	
}
