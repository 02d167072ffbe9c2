/*
 * Bills through the AppConnect singleton: initChannel starts it with the init app id and key, and
 * exit2 finalizes it. pay2 records the callback and then either shows the quick-pay dialog or
 * calls uuPay. UuPayCallback reads the recorded callback back through getCallback when the SDK
 * answers.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.loft.single.sdk.pay.AppConnect;
import com.loft.single.sdk.pay.type.FeeType;

public class UuChannel extends PayChannel {
	static final String logTag = UuChannel.class.getName();
	/**
	 * Static and overwritten on each pay2. UuPayCallback reads it when the result arrives instead
	 * of keeping its own copy.
	 */
	private static DoPayCallback currentCallback;

	public static DoPayCallback getCallback() {
		return currentCallback;
	}

	public static void uuPay(Activity activity, String price,
			String payCode, String cpCode) {
		AppConfig config = new AppConfig(activity);
		String appID = config.getUuPayAppId();
		String appKey = config.getUuPayAppKey();

		// price must be a decimal integer after trimming: " 300 " becomes 300, while "3.00" or
		// null throws before the SDK is called.
		int priceValue = Integer.valueOf(price.trim());
		UuPayCallback listener = new UuPayCallback(price, payCode, activity);
		AppConnect.getInstance(activity).pay(appID, cpCode, priceValue, FeeType.FEE_TYPE_PROPS,
						appKey, null, listener, null);
	}

	@Override
	public final void initChannel(Activity activity) {
		Logger.log(logTag, "初始化uupay!");
		AppConfig config = new AppConfig(activity);
		String appId = config.getUuInitAppId();
		String appKey = config.getUuInitAppKey();
		AppConnect.getInstance(activity).initSdk(appId, appKey);
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price,
			DoPayCallback callback) {
		currentCallback = callback;
		AppConfig config = new AppConfig(activity);
		String cpCode = config.getPayCode(payCode);
		// Pay mode "1" goes through showQuickPayDialog with "9" as its last argument. Any other
		// mode calls uuPay directly.
		if (config.getPayMode().equals("1")) {
			showQuickPayDialog(activity, payCode, "", cpCode, price, "9");
		} else
			uuPay(activity, price, payCode, cpCode);
	}

	@Override
	public final void exit2(Context context) {
		Logger.log(logTag, "停止uupay！");
		AppConnect.getInstance(context).finalize();
	}
}
