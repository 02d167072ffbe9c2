/*
 * Forwards an Activity's lifecycle calls to AGSDKApi and, for create, pause, resume and destroy,
 * also to the BillingPlus singleton, so a host Activity calls the matching AGPlus method from each
 * of its own lifecycle methods. onCreate is the setup point: it starts AGSDKApi, installs a
 * CrashNoticeListener, registers the device with XGPush using values from AppConfig, and then
 * initialises BillingPlus. The other methods show or hide notices and open a web page through the
 * same SDK.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.Intent;

import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.tencent.agsdk.api.AGSDKApi;
import com.tencent.agsdk.module.webview.WebViewManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * <p>Title: AGPlus</p>
 * <p>Description: AGSDK接入辅助类</p>
 */
public class AGPlus {
	/**
	 * Created lazily by getInstance and then shared; it stays null until the first call.
	 */
	private static AGPlus instance = null;

	private static final String logTag = AGPlus.class.getName();

	/**
	 * Double-checked lazy creation that locks on BillingPlus.class, the same lock
	 * PXPlus.getInstance uses. If construction throws, the error is logged and the current value,
	 * possibly null, is returned.
	 */
	public static AGPlus getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new AGPlus();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(logTag, "实例化失败！");
		}
		return instance;
	}

	/**
	 * 关闭滚动公告
	 */
	public void hideNotice() {
		Logger.log(logTag, "AGSDK hide notice");
		AGSDKApi.hideScrollNotice();
	}

	/**
	 * Activity生命周期：oncreate
	 * @param activity 当前Activity的实例
	 */
	public void onCreate(Activity activity) {
		Logger.log(logTag, "AGSDK onCreate()");
		AGSDKApi.onCreate(activity);
		Logger.log(logTag, "设置AGSDK的全局回调");
		AGSDKApi.setListener(new CrashNoticeListener(this));

		// AppConfig supplies the push access id and key; both go into XGPushConfig before
		// registerPush is called, so the registration uses them.
		AppConfig appConfig = new AppConfig(activity);
		long accessId = appConfig.getPushAccessId();
		String accessKey = appConfig.getPushAccessKey();
		Logger.log(logTag, "注册信鸽设备,accessId=" + accessId);
		XGPushConfig.setAccessId(activity, accessId);
		XGPushConfig.setAccessKey(activity, accessKey);
		XGPushManager.registerPush(activity);
		Logger.log(logTag, "信鸽设备注册成功");

		// BillingPlus starts only after the SDK and push setup above; onDestroy ends it with exit.
		BillingPlus.getInstance().init(activity, true);
	}

	/**
	 * Activity生命周期：onDestroy
	 * @param activity 当前Activity的实例
	 */
	public void onDestroy(Activity activity) {
		Logger.log(logTag, "AGSDK onDestroy");
		AGSDKApi.onDestroy(activity);
		BillingPlus.getInstance().exit(activity);
	}

	/**
	 * Activity生命周期：onNewIntent
	 * @param intent 意图的实例
	 */
	public void onNewIntent(Intent intent) {
		Logger.log(logTag, "AGSDK onNewIntent");
		AGSDKApi.onNewIntent(intent);
	}

	/**
	 * Activity生命周期：onPause
	 * @param activity 当前Activity的实例
	 */
	public void onPause(Activity activity) {
		Logger.log(logTag, "AGSDK onPause");
		AGSDKApi.onPause(activity);
		BillingPlus.getInstance().onPause(activity);
	}

	/**
	 * Activity生命周期：onResume
	 * @param activity 当前Activity的实例
	 */
	public void onResume(Activity activity) {
		Logger.log(logTag, "AGSDK onResume()");
		AGSDKApi.onResume(activity);
		BillingPlus.getInstance().onResume(activity);
	}

	/**
	 * Activity生命周期：onStop
	 * @param activity 当前Activity的实例
	 */
	public void onStop(Activity activity) {
		Logger.log(logTag, "AGSDK onStop");
		AGSDKApi.onStop(activity);
	}

	/**
	 * 打开WEB页面
	 */
	public void openURL() {
		Logger.log(logTag, "AGSDK openurl");
		WebViewManager.getInstance().openUrl("http://wekf.qq.com");
	}

	/**
	 * 显示滚动公告
	 */
	public void showNotice(String noticeName) {
		Logger.log(logTag, "AGSDK show notice");
		AGSDKApi.showNotice(noticeName);
	}
}
