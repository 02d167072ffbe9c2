/*
 * Starts the DKPlatform SDK for an Activity and then BillingPlus. The DKPlatform reply travels
 * through BaiduInitCallback, which runs bdgameInit, and from there to BaiduInitDoneCallback.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;

/**
 * <p>Title: PXPlus</p>
 * <p>Description: PXSDK接入辅助类</p>
 */
public class PXPlus {
	private static PXPlus instance = null;
	static final String logTag = PXPlus.class.getName();

	/**
	 * Lazy singleton sharing the BillingPlus.class lock with AGPlus.getInstance; a construction
	 * failure is logged and the current, possibly null, value is returned.
	 */
	public static PXPlus getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new PXPlus();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(logTag, "实例化失败！");
		}
		return instance;
	}

	public void onCreate(Activity activity) {
		Logger.log(logTag, "PXSDK onCreate()");

		IDKSDKCallBack initCallback = new BaiduInitCallback(this, activity);
		Logger.log(logTag, "百度初始化");
		// Debug mode is on unless AppConfig's platform mode is exactly "1"; a null mode therefore
		// also gives debug.
		boolean isDebug = ! "1".equals(new AppConfig(activity).getPlatformMode());
		DKPlatform.getInstance().init(activity,
				isDebug,
				DKPlatformSettings.SdkMode.SDK_BASIC,
				null,
				null,
				initCallback);

		BillingPlus.getInstance().init(activity, true);
	}
}
