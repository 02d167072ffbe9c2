/*
 * Maps the three outcomes of ZYIPayResultListener to SDK result codes: cancel "2", failure "1" and
 * success "0". Each goes to the game's callback and then to PayChannel.reportPayResult.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;
import com.gametowin.cn.helper.ZYIPayResultListener;

final class ZyPayResultCallback extends ZYIPayResultListener {


	ZyPayResultCallback(ZyPayChannel channel, DoPayCallback callback, String price, String payCode, Activity activity) {
		mCallback = callback;
		mPrice = price;
		mPayCode = payCode;
		mActivity = activity;
	}
	
	@Override
	public void onCanceled(String hint) {
		Logger.debug(ZyPayChannel.TAG, "取消支付");
		mCallback.doPayResult("2", mPrice, mPayCode);
		PayChannel.reportPayResult(mActivity, "2");
	}
	
	@Override
	public void onFailed(String hint) {
		Logger.debug(ZyPayChannel.TAG, "计费失败");
		mCallback.doPayResult("1", mPrice, mPayCode);
		// Failures go through reportPayResult, so no detail is attached and
		// PayReporter.reportFailure is used.
		PayChannel.reportPayResult(mActivity, "1");
	}
	
	@Override
	public void onSuccess(String transactionID) {
		Logger.debug(ZyPayChannel.TAG, "计费成功");
		mCallback.doPayResult("0", mPrice, mPayCode);
		// Success also triggers the PayRecordTask upload and conversion tracking inside
		// reportPayResult.
		PayChannel.reportPayResult(mActivity, "0");
	}
	
	private String mPrice, mPayCode;
	private DoPayCallback mCallback;
	private Activity mActivity;
}
