/*
 * Translates GameInterface billing results into the SDK result codes. Each result goes first to
 * the game's DoPayCallback and then to PayChannel's reporting, with extra detail on failures.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

final class CmgamePayCallback implements GameInterface.IPayCallback {

		CmgamePayCallback(CmgamePayChannel channel, DoPayCallback callback, String price, String payCode, Activity activity) {
			mCallback = callback;
			mPrice = price;
			mPayCode = payCode;
			mActivity = activity;
		}
		
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// 1: 成功, 3: 取消, 其他: 失败
			switch (resultCode) {
			case 1:
				// Code 1 relies on obj being non-null. Its text "10" turns the nominal success
				// into a failure, which the log attributes to an SMS send timeout.
				String result = obj.toString();
				if ("10".equals(result)) {
					Logger.debug(CmgamePayChannel.TAG, "短信发送超时,计费失败");
					mCallback.doPayResult("1", mPrice, mPayCode);
					// The detail is comma-joined: report prefix, device summary, then the reason
					// text.
					String timeoutDetail = new AppConfig(mActivity).getReportPrefix() + "," + DeviceInfo.getSummary(mActivity)+",短信发送超时";
					PayChannel.reportPayResultDetail(mActivity, "1", timeoutDetail);
				} else {
					Logger.debug(CmgamePayChannel.TAG, "计费成功");
					mCallback.doPayResult("0", mPrice, mPayCode);
					PayChannel.reportPayResult(mActivity, "0");
				}
				break;
			// default sits before case 3, but every branch ends in break, so the order does not
			// change the outcome. For example, resultCode 4 reports "1" with detail ending in
			// ",4".
			default:
				Logger.debug(CmgamePayChannel.TAG, "计费失败");
				mCallback.doPayResult("1", mPrice, mPayCode);
				String failureDetail = new AppConfig(mActivity).getReportPrefix() + "," + DeviceInfo.getSummary(mActivity)+ ","+resultCode;
				PayChannel.reportPayResultDetail(mActivity, "1", failureDetail);
				break;
			case 3:
				Logger.debug(CmgamePayChannel.TAG, "计费取消");
				mCallback.doPayResult("2", mPrice, mPayCode);
				PayChannel.reportPayResult(mActivity, "2");
				break;
			}
		}
		
		private String mPrice, mPayCode;
		private DoPayCallback mCallback;
		private Activity mActivity;
	}
