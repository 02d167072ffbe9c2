/*
 * Payment channel on the EgamePay SDK. Both init entry points call EgamePay.init. pay2 resolves
 * the product's prop ID from AppConfig as the tools alias and goes through payWithTool.
 * CarrierPayRouter and EgameChannel also call payWithTool directly with their own alias.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;

import java.util.HashMap;

public class EgamePayChannel extends PayChannel {
	 static final String TAG = EgamePayChannel.class.getName();
	
	 public static void initEgame(Activity activity) {
		EgamePay.init(activity);
	 }
	 @Override
	public final void initChannel(Activity activity) {
		EgamePay.init(activity);
	}

	@Override
	public final void pay2(final Activity activity, final String productId, final String price, 
			DoPayCallback theCallback) {
		AppConfig config = new AppConfig(activity);
		String toolsAlias = config.getPropId(productId); //根据计费点取得爱游戏道具号
		config.getProductName(productId);
		payWithTool(activity, productId,price, theCallback, toolsAlias);
	}


	public final void payWithTool(Activity activity,final String productId, final String price,
			DoPayCallback theCallback, String toolsAlias) {		
		// The SDK gets a one-entry map keyed "toolsAlias". The outcome arrives through
		// EgamePayResultListener, which carries price as cpInfo along with productId.
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", toolsAlias);
		EgamePay.pay(activity, payParams, new EgamePayResultListener(this, theCallback, price, productId, activity));
	}

	@Override
	public final void exit2(Context context) {

	}
}
