/*
 * Final step of the DKPlatform start-up chain begun in PXPlus.onCreate: it only logs the
 * bdgameInit result and starts nothing further.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

/**
 * <p>Title: BaiduInitDoneCallback</p>
 * <p>Description: 百度初始化完成回调 </p>
 */
final class BaiduInitDoneCallback implements IDKSDKCallBack {
	private BaiduInitCallback initCallback;

	/**
	 * 构造方法
	 * @param initCallback 百度初始化回调
	 */
	BaiduInitDoneCallback(BaiduInitCallback initCallback) {
	}

	@Override
	public final void onResponse(String launchResult) {
		Logger.log(PXPlus.logTag, "百度品宣初始化完成," + launchResult);
	}
}
