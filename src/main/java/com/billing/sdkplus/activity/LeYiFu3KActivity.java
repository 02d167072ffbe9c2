/*
 * Opens a quick-pay dialog through AppTachePayChannel for the pay code and price in the intent,
 * then handles the result in onActivityResult. Success is reported as "0". Failure reports "1" and
 * also sends a detail string built from the channel id, the operator and the returned error id.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.channel.AppTachePayChannel;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

public class LeYiFu3KActivity extends Activity {
	private static final String TAG = LeYiFu3KActivity.class.getName();

	private String payCode;
	private String payPrice;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		finish();

		// Only request code 0 is handled, and only when the result intent carries extras;
		// otherwise nothing is reported.
		if (requestCode == 0) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// 支付结果描述
				boolean result = (resultCode == 100);
				boolean isContained = (result + "").contains("true");

				// 如果支付成功
				if (isContained) {
					Logger.debug(TAG, "计费成功");
					AppTachePayChannel.getCallback().doPayResult("0", payPrice, payCode);
					AppTachePayChannel.reportPayResult(this, "0");
				} else {
					Logger.debug(TAG, "计费失败");
					AppTachePayChannel.getCallback().doPayResult("1", payPrice, payCode);

					// 错误码
					String resultID = "" + bundle.getString("pay_result_id");

					// 错误原因
					String resultMSG = "" + bundle.getString("pay_result_msg");

					// 打印错误
					Logger.debug(TAG, "错误码：" + resultID);
					Logger.debug(TAG, "错误原因：" + resultMSG);

					// 返回支付失败信息
					AppConfig appConfig = new AppConfig(this);
					// The detail string has the form channelId,operator,resultID, joined by commas
					// with no spaces.
					StringBuilder sb = new StringBuilder();
					sb.append(appConfig.getChannelId()).append(",");
					sb.append(DeviceInfo.getOperator(this)).append(",");
					sb.append(resultID);
					AppTachePayChannel.reportPayResultDetail(this, "1", sb.toString());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");

		AppConfig appConfig = new AppConfig(this);
		// 渠道计费点
		String chargeCode = appConfig.getChargeCode(payCode);
		String chargeName = appConfig.getChargeName(payCode);

		AppTachePayChannel.showQuickPayDialog(this, payCode, chargeCode, chargeName, payPrice, "13");

	}
}
