/*
 * Pays through the UC SDK. initChannel registers two callbacks and initialises the SDK. pay2
 * builds a pay intent with a converted amount and an operator-specific pay code, and hands the
 * outcome to SdkPayCallback. postPayment runs a PayResultNotifier on the main thread through the
 * handler that initChannel creates, so initChannel must run first.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.SDKCore;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

public class UcChannel extends PayChannel {

	Handler handler;
	static final String TAG = UcChannel.class.getName();

	@Override
	public final void initChannel(Activity activity) {
		// A handler on the main looper makes results posted through postPayment run on the main
		// thread.
		handler = new Handler(activity.getMainLooper());
	
		UCGameSdk.defaultSdk().setCallback(
				1, new UcCallbackListener(this));

		UCGameSdk.defaultSdk().setCallback(
				0, new UcInitCallback(this));
		// Init failures are only printed, so the channel stays usable for later calls.
		try {
			Bundle sdkParams = new Bundle();
			sdkParams.putString("app_id", "");
			sdkParams.putString("app_key", "");
			UCGameSdk.defaultSdk().init(activity, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void postPayment(Activity activity,String payCode,String price,
			DoPayCallback callback, String resultCode, String detail) {
		handler.post(new PayResultNotifier(this, callback, resultCode, price, payCode,activity,detail));
	}

	@Override
	public final void pay2(final Activity activity, final String payCode, final String price, DoPayCallback callback) {
		AppConfig appConfig = new AppConfig(activity);
		String appName = appConfig.getAppName();
        String productName = appConfig.getProductName(payCode);
        // price must be integer text after trimming. Otherwise valueOf throws outside the try
        // block below, and the exception reaches the caller.
        Integer intPrice = Integer.valueOf(price.trim());
        String orderAmount;
        // Prices under 100 keep one digit after the point: 50 gives 0.5 and 5 gives 0.0. Prices of
        // 100 and above drop the remainder, so 150 gives 1 and 250 gives 2.
        if (intPrice < 100)
            orderAmount = "0." + intPrice / 10;
        else
            orderAmount = intPrice / 100 + "";
		String lastYyspid = DeviceInfo.getOperatorType(activity);
		String operatorPayCode;
		// Operator type 2 uses the Unicom code, 3 the Telecom code, and any other value the CMCC
		// code.
		if (lastYyspid.equals("2")) {
			operatorPayCode = appConfig.getUnicomPayCode(payCode);
		} else if (lastYyspid.equals("3")){
			operatorPayCode = appConfig.getTelecomPayCode(payCode);
		} else {
			operatorPayCode = appConfig.getCmccPayCode(payCode);
		}
		Logger.log(TAG, "appName:"+appName+",propName:"+productName+",ucPrice:"+orderAmount+",propId:"+operatorPayCode);
		 try {
				Intent intent = new Intent();
				// The current time in milliseconds serves as the order id.
				String cpOrderId = System.currentTimeMillis() + "";
				intent.putExtra("cp_order_id", cpOrderId);
				intent.putExtra("app_name", appName);
				intent.putExtra("product_name", productName);
				intent.putExtra("order_amount", orderAmount);
				intent.putExtra("pay_code", operatorPayCode);

				SDKCore.pay(activity, intent, new SdkPayCallback(this, activity, payCode, price, callback, appConfig));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public final void exit2(Context context) {
		Logger.log(TAG,"UC退出");
		UCGameSdk.defaultSdk().exit(null);
	}
}
