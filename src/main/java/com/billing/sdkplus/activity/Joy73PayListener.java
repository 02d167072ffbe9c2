/*
 * Maps the Joy7 pay result code to the SDK's status strings and reports it twice: to the channel
 * callback with price and pay code, and through JoyPayChannel.reportPayResult. It finishes
 * Joy73KActivity before reporting.
 */
package com.billing.sdkplus.activity;

import com.billing.sdkplus.channel.JoyPayChannel;
import com.billing.sdkplus.util.Logger;

import mobi.joy7.sdk.OnPayProcessListener;

/**
 * Joy7 支付监听类
 */
final class Joy73PayListener implements OnPayProcessListener {

	private Joy73KActivity activity;

	Joy73PayListener(Joy73KActivity activity) {
		super();
		this.activity = activity;
	}

	public final void finishPayProcess(int code) {
		activity.finish();

		// 0 maps to success "0", -1 to cancel "2", and -3 or any other code to failure "1"; the
		// other pay activities use the same three strings.
		switch (code) {
		case 0:
			Logger.debug(Joy73KActivity.TAG, "支付成功");
			JoyPayChannel.getCallback().doPayResult("0", activity.payPrice, activity.payCode);
			JoyPayChannel.reportPayResult(activity, "0");
			break;
		case -1:
			Logger.debug(Joy73KActivity.TAG, "取消支付");
			JoyPayChannel.getCallback().doPayResult("2", activity.payPrice, activity.payCode);
			JoyPayChannel.reportPayResult(activity, "2");
			break;
		case -3:
			Logger.debug(Joy73KActivity.TAG, "支付失败");
			JoyPayChannel.getCallback().doPayResult("1", activity.payPrice, activity.payCode);
			JoyPayChannel.reportPayResult(activity, "1");
			break;
		default:
			Logger.debug(Joy73KActivity.TAG, "其他原因导致支付失败!");
			JoyPayChannel.getCallback().doPayResult("1", activity.payPrice, activity.payCode);
			JoyPayChannel.reportPayResult(activity, "1");
			break;
		}
	}

}
