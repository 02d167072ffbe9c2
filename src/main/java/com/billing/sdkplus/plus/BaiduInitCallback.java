/*
 * Handles the reply to DKPlatform.init by parsing it as JSON and, when function_code is 5001,
 * starting the second step, bdgameInit, whose reply goes to BaiduInitDoneCallback.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

/**
 * <p>Title: BaiduInitCallback</p>
 * <p>Description: 百度初始化回调 </p>
 */
final class BaiduInitCallback implements IDKSDKCallBack {
	private Activity activity; // Activity全局实例
	private PXPlus pxPlus;

	/**
	 * 构造方法
	 * @param pxPlus 百度计费辅助实例
	 * @param activity Activity全局实例
	 */
	BaiduInitCallback(PXPlus pxPlus, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String launchResult) {
		Log.i(PXPlus.logTag, launchResult);
		try {
			JSONObject json = new JSONObject(launchResult);
			int resultCode = json.getInt("function_code");

			// Any other function_code is only logged above. A malformed string or a missing
			// function_code makes getInt or the constructor throw, which is caught below, so no
			// further init step runs.
			if (resultCode == 5001) {
				Logger.log(PXPlus.logTag, "百度品宣初始化");
				DKPlatform.getInstance().bdgameInit(this.activity, new BaiduInitDoneCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
