/*
 * Runs when the quick-pay dialog is cancelled, through its cancel button or the back key. It
 * returns cancel "2" to the callback held by the matching channel, then reports it.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.DialogInterface;

final class QuickPayCancelListener implements DialogInterface.OnCancelListener {
	

	QuickPayCancelListener(String channelCode, Activity activity, String price, String payCode) {
		mChannelCode = channelCode;
		mActivity = activity;
		mPrice = price;
		mPayCode = payCode;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if ("13".equals(mChannelCode)) {
			// Only code 13 also finishes the host activity, and it does so before its callback
			// runs.
			mActivity.finish();
			AppTachePayChannel.getCallback().doPayResult("2", mPrice, mPayCode);
		} else if ("9".equals(mChannelCode)) {
			UuChannel.getCallback().doPayResult("2", mPrice, mPayCode);
		} else if ("21".equals(mChannelCode)) {
			TalletecPayChannel.getCallback().doPayResult("2", mPrice, mPayCode);
		} else if ("17".equals(mChannelCode)) {
			SysPayChannel.getCallback().doPayResult("2", mPrice, mPayCode);
		}
		// The cancel is reported for every code, including codes with no matching callback above.
		PayChannel.reportPayResult(mActivity, "2");
	}
	
	private String mChannelCode, mPrice, mPayCode;
	private Activity mActivity;
}
