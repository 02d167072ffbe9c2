/*
 * Launches the CTEStoreSDKActivity charge screen for the pay code and price in the intent, then
 * reports the outcome to the channel callback and to Sms3KChannel.reportPayResult. The
 * "resultCode" extra decides the status: 0 is success "0", 3 is cancel "2", and any other value is
 * failure "1".
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.channel.Sms3KChannel;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.estore.ui.CTEStoreSDKActivity;

public class Sms3KActivity extends Activity {
	private static final String TAG = Sms3KActivity.class.getName();
	private String payCode;
	private String payPrice;

	@Override
	protected void onActivityResult(int requestCode, int code, Intent data) {
		super.onActivityResult(requestCode, code, data);
		finish();
		// The outcome comes from the result intent's extras, not from the activity result code,
		// and the request code is not checked.
		int resultCode = data.getExtras().getInt("resultCode");
		if(resultCode == 0){
			Logger.debug(TAG, "计费成功");
			Sms3KChannel.getCallback().doPayResult("0", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "0");
		} else if(3 == resultCode){
			Logger.debug(TAG, "取消支付");
			Sms3KChannel.getCallback().doPayResult("2", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "2");
		} else {
			Logger.debug(TAG, "计费失败");
			Sms3KChannel.getCallback().doPayResult("1", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "1");
		}
	}	
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");
		
		AppConfig appConfig = new AppConfig(this);
		
		String appcode = appConfig.getChargeCode(payCode);
		String payItem = appConfig.getChargeName(payCode);
		// payPrice is read as hundredths and turned into a decimal unit price: "600" becomes 6.0
		// and "250" becomes 2.5, and that value is sent as a string.
		float price = Float.parseFloat(payPrice.trim())/100; // 设置价格 单位元
		
		
		Intent intent = new Intent();
		intent.setClass(this, CTEStoreSDKActivity.class);
		Bundle extras = new Bundle();

		extras.putString("appcode", appcode);
		extras.putString("channelId", "YOUR_CHANNEL_ID");
		extras.putString("requestId", "9999999");
		extras.putBoolean("ScreenHorizontal", true); // 横屏
		extras.putString("chargeName", payItem);
		extras.putInt("priceType", 0);
		extras.putString("price", String.valueOf(price));
		
		intent.putExtras(extras);
		// Request code 0 is used, and onActivityResult treats any request code the same way.
		startActivityForResult(intent, 0);
	}
}
