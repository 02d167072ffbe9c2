/*
 * Payment channel backed by GameInterface. The SDK pay code is mapped to the channel's billing
 * code, billing starts with music and a loading screen on, and results return through
 * CmgamePayCallback.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;

public class CmgamePayChannel extends PayChannel {
	static final String TAG = CmgamePayChannel.class.getName();
	
	/**
	 * Static entry point that runs the same initialisation as initChannel without needing an
	 * instance.
	 */
	public static void initializeApp(Activity activity){
		GameInterface.initializeApp(activity);
	}
	
	@Override
	public void initChannel(Activity activity) {
		GameInterface.initializeApp(activity);
	}
	
	@Override
	public void exit2(Context context) {
		// 没有退出接口
	}
	
	@Override
	public void pay2(Activity activity, String paycode, String price,
			DoPayCallback callback) {
		
		AppConfig config = new AppConfig(activity);
		String billingCode = config.getChannelPayCode(paycode);
		
		// The original paycode, not billingCode, goes to the callback, so results are reported
		// under the SDK's own code.
		doBilling(activity, paycode, billingCode, price, callback);
	}
	
	public void doBilling(Activity activity, String paycode, String billingCode, String price, DoPayCallback callback) {
		boolean isMusic = true;     //是否开启音乐
		boolean isShowLoadig = true;//是否显示计费界面
		CmgamePayCallback payCallback = new CmgamePayCallback(this, callback, price, paycode, activity);
		
		GameInterface.doBilling(activity, isMusic, isShowLoadig, billingCode, null, payCallback);
	}
	
}
