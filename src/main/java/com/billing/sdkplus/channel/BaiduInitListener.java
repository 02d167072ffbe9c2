/*
 * Handles the DKPlatform init response. It parses the response as JSON and, when function_code is
 * 5001, starts the second-stage bdgameInit with a BaiduInitResultListener; any other code is only
 * logged.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

final class BaiduInitListener implements IDKSDKCallBack {
	private BaiduPayChannel2 channel;
	private Activity activity;
	
	BaiduInitListener(BaiduPayChannel2 channel, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		Log.i(BaiduPayChannel2.TAG, response);
		int statusCode = -1;
		try {
			JSONObject json = new JSONObject(response);
			// getInt throws if the key is missing or not numeric. The catch below swallows that,
			// so a malformed response just skips bdgameInit.
			statusCode = json.getInt("function_code");
			if (statusCode == 5001) {
				Logger.log(BaiduPayChannel2.TAG, "百度品宣初始化");
			
				DKPlatform.getInstance().bdgameInit(activity,
						new BaiduInitResultListener(this));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
