/*
 * Passes a pay request to the LinkSMS payment screen. onCreate packs configuration values, the
 * price in whole units and contact details into extras, then starts LinkSMSMainActivity for a
 * result. onActivityResult turns its "result" extra into a success or failure report through
 * UnicomPayChannel. The activity finishes itself as soon as any result arrives.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.channel.UnicomPayChannel;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.linktech.linksmspayment.utiltools.ResourceTool;

public class LinkSms3KActivity extends Activity {
	private static final String TAG = LinkSms3KActivity.class.getName();
	private String payCode;
	private String payPrice;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		finish();  
		  
		// Only results for SDK_DATA_REQ are handled, which matches the request code used in
		// onCreate.
		if (requestCode == ResourceTool.SDK_DATA_REQ) {  
			// A missing result extra defaults to 1 and so counts as failure; only 0 is success.
			int res = data.getIntExtra("result", 1);
			if (res == 0) {
				Logger.debug(TAG, "计费成功");
				UnicomPayChannel.getCallback().doPayResult("0", payPrice, payCode);
				UnicomPayChannel.reportPayResult(this, "0");
			} else {
				Logger.debug(TAG, "计费失败");
				UnicomPayChannel.getCallback().doPayResult("1", payPrice, payCode);
				UnicomPayChannel.reportPayResult(this, "1");
			}
		 }   
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");

		AppConfig unicomConfig = new AppConfig(this);
		String goodname = unicomConfig.getChargeName(payCode);
		String goodsubid = unicomConfig.getChargeCode(payCode);
		String softcode = unicomConfig.getSoftCode();
		String gamename = unicomConfig.getGameName();
		String softkey = unicomConfig.getSoftKey();
		// payPrice is read as hundredths and divided as integers: "600" gives "6", and "250" gives
		// "2" with the remainder dropped.
		String costmoney = String.valueOf(Integer.parseInt(payPrice.trim()) / 100);
		String company = "Example Company";
		String servicephone = "000-00000000"; //客服电话

		Intent intent = new Intent(this, LinkSMSMainActivity.class);
		Bundle extras = new Bundle();

		extras.putCharSequence("softcode", softcode);
		extras.putCharSequence("goodname", goodname);
		extras.putCharSequence("goodsubid", goodsubid);
		extras.putCharSequence("company", company);
		extras.putCharSequence("costmoney", costmoney);
		extras.putCharSequence("gamename", gamename);
		extras.putCharSequence("softkey", softkey);
		extras.putCharSequence("servicephone", servicephone);
		intent.putExtras(extras);
		//如果需要接收最后支付结果  添加startActivityForResult的请求码。
		startActivityForResult(intent, ResourceTool.SDK_DATA_REQ);
	}
}
