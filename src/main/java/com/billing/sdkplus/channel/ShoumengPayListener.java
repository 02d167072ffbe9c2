/*
 * Receives the result of one Shoumeng payment. It reports that result to the game's DoPayCallback
 * with the price and payCode captured when the payment started, then reports it through
 * PayChannel. Going by the log messages, status 1 means failure and 0 means success.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

import mobi.shoumeng.sdk.billing.BillingSDKListener;
import mobi.shoumeng.sdk.billing.PaymentMethod;

final class ShoumengPayListener implements BillingSDKListener {
	
	private DoPayCallback callback;
	private String price;
	private Activity activity;
	private String payCode;
	private ShoumengChannel channel;
	
	ShoumengPayListener(ShoumengChannel channel, DoPayCallback callback, String price,Activity activity,String payCode) {
		super();
		this.callback = callback;
		this.price = price;
		this.activity = activity;
		this.payCode = payCode;
	}

	@Override
	public void onTransactionError(int code, String message) {
		Logger.log(ShoumengChannel.TAG,"计费失败");
		// The game callback is told before the result is reported.
		callback.doPayResult("1", price, payCode);
		AppConfig appConfig = new AppConfig(activity); 
		String noFromCM = appConfig.getChannelNo();
		String lastyyspid = DeviceInfo.getOperatorType(activity);
		// Detail is channel number, operator type and SDK error code joined by commas. For
		// example, channel 001, type 2 and code 5 give 001,2,5.
		String payResultDetail = noFromCM 
				+ "," + lastyyspid + "," + code;
		PayChannel.reportPayResultDetail(activity, "1",payResultDetail);
	}

	@Override
	public void onTransactionFinished(PaymentMethod paymentMethod,
			String message, double paymentAmount) {
		Logger.log(ShoumengChannel.TAG,"计费成功");
		// On success only the status is reported.
		callback.doPayResult("0", price, payCode);
		PayChannel.reportPayResult(activity, "0");
	}
}
