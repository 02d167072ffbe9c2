/*
 * Final entry point that passes initChannel, pay2 and exit2 unchanged to CarrierChannel2, so that
 * behaviour is used as is and cannot be overridden further.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;

public final class ChannelProxy extends CarrierChannel2{
	
	@Override
	public final void initChannel(Activity activity) {	
		super.initChannel(activity);
	}
	
	@Override
	public final void pay2(final Activity activity, final String payCode, final String price, DoPayCallback callback) {
		super.pay2(activity, payCode, price, callback);
	}

	@Override
	public final void exit2(Context context) {
		super.exit2(context);
	}

}
