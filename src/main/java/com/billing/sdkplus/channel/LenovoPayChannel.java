/*
 * PayChannel over PaySDKApi. pay2 looks up the charge point for the product in AppConfig and
 * builds a PayRequest with DisplayResultDialog set to false. It skins the request with asset
 * images and button sizes from the same config, then hands it to PaySDKApi.pay with a
 * LenovoPayResultListener, which later reports the outcome.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

public class LenovoPayChannel extends PayChannel {

	static final String TAG = LenovoPayChannel.class.getName();

	/**
	 * Background image paths are built from payCode, so product "p1" needs the asset kkk_p1.png.
	 * The ok and cancel buttons use fixed asset names, with sizes read from config.
	 */
	private static void configureRequest(PayRequest request, String payCode, AppConfig config) {
		
		int okWidth = config.getOkWidth();
		int okHeight = config.getOkHeight();
		int cancelWidth = config.getCancelWidth();
		int cancelHeight = config.getCancelHeight();
		request.setVipBgImageUI("assets:/kkk_" + payCode + ".png");
		request.setOKButtonUI("assets:/kkk_ok.png", okWidth, okHeight);
		request.setCancelButtonUI("assets:/kkk_close.png", cancelWidth, cancelHeight);
	}

	@Override
	public final void initChannel(Activity activity) {
		Logger.log(TAG, "lenovo init");
		PaySDKApi.init(activity);
	}

	@Override
	public final void pay2(Activity activity, String productId, String price, DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String chargePoint = config.getChargePoint(productId);

		PayRequest request = new PayRequest();
		request.addParam("ChargePoint", chargePoint);
		// DisplayResultDialog is passed as false, and the game learns the result only through the
		// listener given to PaySDKApi.pay.
		request.addParam("DisplayResultDialog", Boolean.valueOf(false));

		configureRequest(request, productId, config);
		// Only the listener reports the result to callback; this method fires no callback itself.
		PaySDKApi.pay(activity, request, new LenovoPayResultListener(this, callback, price, productId, activity));
	}

    @Override
    public final void exit2(Context context) {
        Logger.log(TAG, "lenovo exit");
        PaySDKApi.exit();
    }

}
