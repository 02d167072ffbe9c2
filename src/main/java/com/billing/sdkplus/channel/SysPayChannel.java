/*
 * Pays through SysPlatform. initChannel registers the configured app id with the platform. pay2
 * stores the callback and creates a new SysPayListener held in a static field. It then either
 * shows the quick pay dialog or calls doSysPay directly, depending on the configured pay method.
 * doSysPay passes whatever listener is stored, so results reach the callback of the latest pay2.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.android.sys.SysPlatform;
import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;

public class SysPayChannel extends PayChannel {
	private static SysPayListener payHelper;
	private static DoPayCallback callback;

	private static final String TAG = SysPayChannel.class.getName();

	public static DoPayCallback getCallback() {
		return callback;
	}

	public static void doSysPay(final Activity activity,final String price, final String payName) {
		AppConfig appConfig = new AppConfig(activity);
		// The current time in milliseconds is the order number, so two orders started in the same
		// millisecond share a number.
		String tradeNo = System.currentTimeMillis() + "";// 订单流水号
		String smid = appConfig.getSmid();// 商品编码
		SysInfo info = buildSysInfo(payName, tradeNo, smid, price, "");
		SysPlatform.getInstance().sysUniPay(activity.getApplicationContext(),
				info, payHelper);
	}

	@Override
	public final void initChannel(Activity activity) {
		AppConfig appConfig = new AppConfig(activity);
		int appId = appConfig.getSysAppId();
		SysAppInfo appInfo = new SysAppInfo();
		appInfo.setAppId(appId);
		appInfo.setCtx(activity.getApplicationContext());
		SysPlatform.getInstance().sysInit(appInfo);
		Logger.log(TAG, "初始化银河支付平台成功");
	}

	@Override
	public final void pay2(final Activity activity,final String payCode,final String price, DoPayCallback callback) {
		this.callback = callback;
		payHelper = new SysPayListener(activity);
		payHelper.setCallback(callback);
		AppConfig appConfig = new AppConfig(activity);
		final String payName = appConfig.getProductName(payCode);
		String payMethod = appConfig.getPayMethod();
		// Pay methods 1 and 2 both open the quick pay dialog with payMode set to 1; any other
		// value pays at once. getPayMethod must not return null.
		if(payMethod.equals("1") || payMethod.equals("2")){
			payMode = 1;
			showQuickPayDialog(activity,
					payCode, "", payName, price,"17");
			
		} else {
			doSysPay(activity, price, payName);
		}
	}

	@Override
	public final void exit2(Context context) {
	}

	/**
	 * Copies the arguments into a SysInfo; feepoint is stored as its smid.
	 */
	private static SysInfo buildSysInfo(String name, String orderno,
			String feepoint, String price, String extra) {
		SysInfo info = new SysInfo();
		info.setName(name);
		info.setOrderno(orderno);
		info.setSmid(feepoint);
		info.setPrice(price);
		info.setExtraInfo(extra);
		return info;
	}
}
