/*
 * PayChannel built on the Purchase singleton. initChannel must run first: it reads the app id, key
 * and priority from AppConfig, creates a PayMessageHandler and an MmPurchaseListener wired to it,
 * and initializes Purchase. pay2 maps the pay code to a charge point and a numeric value from
 * AppConfig. It then calls order2, which attaches the caller's callback to the handler before
 * ordering.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;

import mm.purchasesdk.Purchase;

/**
 * MM 渠道
 */
public class MmPayChannel extends PayChannel {

	private static final String TAG = MmPayChannel.class.getName();

	/**
	 * Both stay null until initPurchase runs, and order2 treats either one being null as not
	 * ready.
	 */
	private MmPurchaseListener purchaseListener;
	private PayMessageHandler handler;

	@Override
	public final void initChannel(Activity activity) {
		initPurchase(activity);
	}

	/**
	 * 请求计费
	 */
	public final void order2(Activity activity, String payCode, int price, DoPayCallback c) {

		if ((purchaseListener != null) && (handler != null)) {
			Logger.log(TAG, "道具购买数量：" + price);

			try {
				// The handler holds one callback, so a newer order replaces the callback of an
				// earlier pending one.
				handler.setCallback(c);
				Purchase.getInstance().order(activity, payCode, price, "0", false, purchaseListener);
			} catch (Exception e) {
				// If order throws, the error is only logged and no callback is invoked.
				e.printStackTrace();
				Logger.log(TAG, "支付异常");
			}
		} else {
			// Without init the purchase is never sent. A "2" result is reported, and the callback
			// gets "2" with an empty point and amount.
			Logger.log(TAG, "MM回调监听为空");
			reportPayResult(activity, "2");
			c.doPayResult("2", "", "");
		}
	}
	
	@Override
	public final void pay2(Activity activity, String payCode, String price, DoPayCallback c) {
		AppConfig config = new AppConfig(activity);
		String chargePoint = config.getChargePoint(payCode);
		// The config value must parse as an int, otherwise NumberFormatException propagates before
		// order2 is reached.
		int priceValue = Integer.valueOf(config.getPriceValue(payCode));
		order2(activity, chargePoint, priceValue, c);
	}

    @Override
    public final void exit2(Context context) {
    }

	public final void initPurchase(Activity activity) {
		AppConfig config = new AppConfig(activity);
		String appId = config.getAppId();
		String appKey = config.getAppKey();
		int priority = config.getAppPriority();
        
		handler = new PayMessageHandler(activity);
        purchaseListener = new MmPurchaseListener(handler);
        Purchase purchase = Purchase.getInstance();
        
		try {
			purchase.setAppInfo(appId, appKey, priority);
			purchase.init(activity, purchaseListener);
			Logger.log(TAG, "初始化MM渠道成功");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, "初始化MM渠道异常");
		}

	}

}
