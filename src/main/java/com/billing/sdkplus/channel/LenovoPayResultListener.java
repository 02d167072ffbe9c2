/*
 * Maps a PaySDKApi pay result onto the DoPayCallback codes and reports it through PayChannel.
 * Success sends "0". A null or unsuccessful result sends "1" and reports a detail string of
 * channel code, device ID and error code. The price and pay code given at construction are passed
 * back unchanged.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.lenovo.paysdk.IPayResultCallback;

final class LenovoPayResultListener extends IPayResultCallback {

    private DoPayCallback callback;
    private LenovoPayChannel channel;
    private String price, payCode;
    private Activity activity;

    LenovoPayResultListener(LenovoPayChannel payChannel, DoPayCallback callback, String price, String payCode, Activity activity) {
        this.callback = callback;
        this.price = price;
        this.payCode = payCode;
        this.activity = activity;
    }

    @Override
    public final void onPayResult(ResultBean resultBean) {
        if ((resultBean != null) && (resultBean.isSuccess())) {
        	Logger.log(LenovoPayChannel.TAG, "支付成功！");
        	// On both paths the callback is told before the result is reported.
        	callback.doPayResult("0", price, payCode);
        	PayChannel.reportPayResult(activity, "0");
        } else {
        	// A null result has no detail code and uses -1, so with channel c and device d the
        	// report reads "c,d,-1".
        	int code = resultBean != null ? resultBean.getDetailCode() : -1;
        	Logger.log(LenovoPayChannel.TAG, "支付失败！错误码：" + code);
        	callback.doPayResult("1", price, payCode);
        	AppConfig config = new AppConfig(activity);
        	String channelCode = config.getChannelCode();
        	String deviceId = DeviceInfo.getDeviceId(activity);
    		String message = channelCode + "," + deviceId + "," + code;
    		PayChannel.reportPayResultDetail(activity, "1", message);
        }
    }
    
}
