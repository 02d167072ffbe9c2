/*
 * Last callback of the two-step DKPlatform init; it only logs the response text and changes no
 * state.
 */
package com.billing.sdkplus.channel;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

final class BaiduInitResultListener implements IDKSDKCallBack {
	private BaiduInitListener initListener;
	
	BaiduInitResultListener(BaiduInitListener theInitListener) {
		
	}

	@Override
	public final void onResponse(String response) {	
		Logger.log(BaiduPayChannel2.TAG, "百度品宣初始化完成," + response);
	}

}
