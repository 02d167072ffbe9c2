/*
 * Pays by SMS through SkyPayServer. initChannel creates the server and an SmsResultHandler only
 * when the device returns a subscriber id, and it records the init result. pay2 proceeds only if
 * that result was 0; otherwise it reports failure "1" at once. When it proceeds, pay2 hands the
 * caller's callback to the shared SmsResultHandler, builds a signed parameter string from
 * AppConfig values and starts the pay activity, and the callback is not called from pay2 itself.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.Logger;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

public class SkyPayChannel extends PayChannel {

    private static final String TAG = SkyPayChannel.class.getName();

    /**
     * Created in initChannel only when a subscriber id exists and null otherwise; pay2 reaches it
     * only after checking initResult.
     */
    private SmsResultHandler payCallback;

    private SkyPayServer payServer;

    private String payType;

    private String appId;

    private String appName;

    private String systemId;

    private String merchantId;

    private String merchantPasswd;

    /**
     * Stays -1 when no subscriber id was found or initChannel has not run, so pay2 then takes the
     * failure branch.
     */
    private int initResult = -1;

    // 构建带签名的斯凯支付参数串
    private String buildPayParams(String price, String payType,
                                  String payPointNum, String orderDesc, String merchantId,
                                  String merchantPasswd, String appId, String appName,
                                  String payMethod, String systemId, String channelId, String gameType) {
        // The order id is the IdGenerator value with the elapsed-realtime milliseconds appended as
        // decimal digits.
        String orderId = IdGenerator.generate()
                + SystemClock.elapsedRealtime();
        SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
        signerInfo.setMerchantPasswd(merchantPasswd);
        signerInfo.setMerchantId(merchantId);
        signerInfo.setAppId(appId);
        signerInfo.setAppName(appName);
        signerInfo.setPayType(payType);
        signerInfo.setPrice(price);
        signerInfo.setOrderId(orderId);

        // The result has the form
        // payMethod=..&systemId=..&channelId=..&payPointNum=..&gameType=..&<signed order
        // string>&orderDesc=.., with the values joined as given.
        String payParams = "payMethod=" + payMethod + "&systemId=" + systemId
                + "&channelId=" + channelId + "&payPointNum=" + payPointNum
                + "&gameType=" + gameType + "&"
                + payServer.getSignOrderString(signerInfo) + "&orderDesc="
                + orderDesc;
        return payParams;
    }

    @Override
    public final void initChannel(Activity context) {
        TelephonyManager tm = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        // A null subscriber id, as on a device without a SIM, skips creating the server and
        // handler entirely.
        String imsi = tm.getSubscriberId();
        if (imsi != null) {
            payCallback = new SmsResultHandler(context);
            payServer = SkyPayServer.getInstance();
            initResult = payServer.init(payCallback);
        }

        if (0 == initResult) {
            Logger.log(TAG, "斯凯付费实例初始化成功！");
        } else {
            Logger.log(TAG, "斯凯付费实例初始化失败！");
        }
    }

    @Override
    public final void pay2(Activity context, String payCode, String price,
                           DoPayCallback callback) {
        if (0 == initResult) {
            payCallback.setCallback(callback);
            // payMethod, systemId and channelId are fixed values; only the pay point, description
            // and merchant fields come from AppConfig.
            String payMethod = "sms";
            String systemId = "300021";
            String channelId = "1_zhiyifu_";
            AppConfig appConfig = new AppConfig(context);
            // The pay code selects both the pay point code and the order description from AppConfig.
            String payPointNum = appConfig.getPayCode(payCode);
            String orderDesc = appConfig.getOrderDesc(payCode);

            String merchantId = appConfig.getSkyMerchantId();
            String merchantPasswd = appConfig.getSkyMerchantPasswd();
            String appId = appConfig.getSkyAppId();
            String appName = appConfig.getSkyAppName();

            // Built the same way as in buildPayParams: an IdGenerator value followed by
            // elapsedRealtime.
            String orderId = IdGenerator.generate() + SystemClock.elapsedRealtime();
            SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
            signerInfo.setMerchantPasswd(merchantPasswd);
            signerInfo.setMerchantId(merchantId);
            signerInfo.setAppId(appId);
            signerInfo.setAppName(appName);
            signerInfo.setPayType("1");
            // The signer price comes from price. The pay code only selects the pay point code and the
            // description.
            signerInfo.setPrice(price);
            signerInfo.setOrderId(orderId);

            // The parameter order matches buildPayParams, with gameType fixed at "0" and the
            // signer's pay type fixed at "1".
            String payParams = "payMethod=" + payMethod + "&systemId="
                    + systemId + "&channelId=" + channelId + "&payPointNum="
                    + payPointNum + "&gameType=" + "0" + "&"
                    + payServer.getSignOrderString(signerInfo) + "&orderDesc="
                    + orderDesc;
            // A nonzero return is only logged; neither branch calls the callback here.
            int payRt = payServer.startActivityAndPay(context, payParams);
            if (0 == payRt) {
                Logger.log(TAG, "接口斯凯付费调用成功");
            } else {
                Logger.log(TAG, "接口斯凯付费调用失败");
            }
        } else {
            Logger.log(TAG, "计费失败");
            // The failure is reported with payCode in the product id position, because this method
            // has no separate product id.
            callback.doPayResult("1", price,
                    payCode);
            PayChannel.reportPayResult(context, "1");
        }
    }

    @Override
    public final void exit2(Context context) {
    }
}
