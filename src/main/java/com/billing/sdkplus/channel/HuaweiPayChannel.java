/*
 * Runs payments through the Commplatform SDK. initChannel reads the app id and key from AppConfig
 * and calls Init, whose result InitCallbackListener only logs. pay2 builds a one-item BuyInfo,
 * saves it in OrderStore before calling UniPay, and removes it at once only if UniPay returns
 * nonzero; otherwise ProcessPayListener receives the outcome. Orders still in OrderStore are
 * resolved later by checkPendingOrders, which queries each serial and lets QueryResultListener
 * decide whether to delete it.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.billing.sdkplus.callback.CheckPayCallback;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.database.OrderStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

public class HuaweiPayChannel extends PayChannel {
    final static String TAG19 = HuaweiPayChannel.class.getName();

    /**
     * 查询用户的支付结果
     */
    private void queryPayResult(Context context, final BuyInfo buyInfo,
                                final CheckPayCallback goodsResultCallback) {
        // Queries one order by its serial; QueryResultListener then reports to the callback and
        // decides whether the order stays in OrderStore.
        Commplatform.getInstance().SearchPayResultInfo(buyInfo.getSerial(),
                context, new QueryResultListener(this, context, buyInfo,
                        goodsResultCallback));
    }

    /**
     * 获取一串随机码
     */
    private static byte[] generateSerialBytes() {
        byte[] serialByte;
        long seed;
        SecureRandom rand;

        seed = System.currentTimeMillis();
        seed += 123456;
        serialByte = new byte[48];

        // If SHA1PRNG is unavailable, the stack trace is printed and the 48-byte array is returned
        // still all zeros.
        try {
            rand = SecureRandom.getInstance("SHA1PRNG");
            rand.setSeed(seed);
            rand.nextBytes(serialByte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Log.i(TAG19, "getSecurityRandom = " + serialByte.toString());
        return serialByte;
    }

    @Override
    public final void initChannel(Activity activity) {
        AppInfo appInfo = new AppInfo();
        AppConfig appConfig = new AppConfig(activity);
        int appId;
        appId = appConfig.getHuaweiAppId();
        String appKey;
        appKey = appConfig.getHuaweiAppKey();

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setCtx(activity);
        appInfo.setVersionCheckStatus(0);

        Logger.log(TAG19, "华为SDK初始化");
        // pay2 does not wait for this Init result, and the listener only logs it.
        Commplatform.getInstance().Init(0, appInfo,
                new InitCallbackListener(this));
    }

    /**
     * 检查没有返回支付结果的订单，循环查询
     */
    public final void checkPendingOrders(Activity context,
                                         CheckPayCallback callback) {
        final ArrayList<BuyInfo> buyInfos;

        buyInfos = OrderStore.getOrders(context);

        // A null or empty store sends "22" with an empty goods id once and queries nothing.
        if (null == buyInfos || buyInfos.size() <= 0) {
            Logger.log(TAG19, "check COM_TABLE_NO_ORDER");
            callback.checkPayResult("22",
                    "");
            return;
        }

        // Each stored order gets its own query and listener, so the callback can be called once
        // per order, in whatever order the results arrive.
        for (BuyInfo buyInfo : buyInfos) {
            Commplatform.getInstance().SearchPayResultInfo(
                    buyInfo.getSerial(),
                    context,
                    new QueryResultListener(this, context, buyInfo, callback));
        }
    }

    @Override
    public final void pay2(Activity activity, String productId, String price,
                           DoPayCallback callback) {
        BuyInfo buyInfo;
        String serial;

        String productName = new AppConfig(activity)
                .getProductName(productId);

        // 构建一个购买商品对象，并初始化信息
        buyInfo = new BuyInfo();
        buyInfo.setSerial(generateSerialBytes().toString());// 订单号
        buyInfo.setProductId(productId); // 商品代码
        buyInfo.setProductName(productName); // 商品名称
        // price is parsed as hundredths of a yuan, so "600" becomes 6.0; a non-numeric price
        // throws NumberFormatException here, before any order is saved.
        buyInfo.setProductPrice(Double.parseDouble(price) / 100); // 商品金额（单位：元）
        buyInfo.setProductOrginalPrice(Double.parseDouble(price) / 100); // 商品原价（单位：元）
        buyInfo.setDescription(""); // 商品描述
        buyInfo.setCount(1);
        // The serial is kept so that the delete below and ProcessPayListener both use the same
        // value that was saved.
        serial = buyInfo.getSerial();

        // 保存订单号
        OrderStore.saveOrder(activity, buyInfo);

        Logger.log(TAG19, "进行华为支付,serial:" + buyInfo.getSerial() + ",productId:"
                + buyInfo.getProductId() + ",productName:"
                + buyInfo.getProductName() + ",productPrice:"
                + buyInfo.getProductPrice() + ",amount:" + buyInfo.getCount());
        int ret;
        // 购买商品
        ret = Commplatform.getInstance().UniPay(buyInfo, activity,
                new ProcessPayListener(this, callback, price, productId,
                        activity, serial));
        // A nonzero return deletes the saved order and reports "1" directly; on 0 the result is
        // left to ProcessPayListener.
        if (0 != ret) {
            // 将此单删除
            OrderStore.deleteOrder(activity, serial);
            callback.doPayResult("1", price, productId);
        }
    }

    @Override
    public final void exit2(Context context) {

    }
}
