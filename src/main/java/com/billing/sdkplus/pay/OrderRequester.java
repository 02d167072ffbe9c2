/*
 * Builds the order-request parameters from the app config, the app version and the OrderInfo. It
 * sends them to the order URL through an HttpTask and hands the reply to OrderResponseHandler. The
 * httpTask field holds the single request in flight for each instance: a new request cancels the
 * old one, and the handler clears the field when it finishes.
 */
package com.billing.sdkplus.pay;

import android.content.Context;

import com.billing.sdkplus.callback.InfoCallback;
import com.billing.sdkplus.entity.OrderInfo;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.HttpTask;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class OrderRequester {
  static final String TAG = OrderRequester.class.getName();

  private static final String ORDER_URL = "http://paysdk.example/?ct=pay_360&ac=index";

  /**
   * This field is package-private so that OrderResponseHandler can reset it to null after a reply.
   */
  HttpTask httpTask;

  public static OrderRequester create() {
    return new OrderRequester();
  }

  /**
   * Returns false when nothing is pending, otherwise the result of cancel.
   */
  private boolean cancelPending() {
    if (httpTask != null) {
      return httpTask.cancel(true);
    }
    return false;
  }

  public final void requestOrder(Context context, OrderInfo orderInfo, InfoCallback listener) {
    // Any earlier request is cancelled before the field is replaced, so only the newest request is
    // tracked.
    if (httpTask != null) {
      httpTask.cancel(true);
    }
    httpTask = new HttpTask();
    Map<String ,Object> requestsParams = new HashMap<String, Object>();
    // If a lookup throws, the exception is only printed. The request still goes out with the
    // parameters added before the failure, which can be an empty map.
    try {
      AppConfig appConfig = new AppConfig(context);
      String adId = appConfig.getAdId();
      String channelId = appConfig.getChannelId();
      String version = DeviceInfo.getAppVersion(context);

      String uid360 = orderInfo.getUid360();
      String money = orderInfo.getAmount();
      String appKey = orderInfo.getAppKey();
      String uid = orderInfo.getUid();
      String productId = orderInfo.getProductId();

      Logger.debug(TAG, "ad_id:" + adId + ",uid_360:" + uid360+ ",uid:" + uid + ",productId:" + productId + ",amount:" + money
          + ",app_key:" + appKey + ",version:" + version + ",channel_id:" + channelId);

      requestsParams.put("product_id", productId);
      requestsParams.put("ad_id", adId);
      requestsParams.put("uid_360", uid360);
      requestsParams.put("uid", uid);
      requestsParams.put("amount", money);
      requestsParams.put("app_key", appKey);
      requestsParams.put("version", version);
      requestsParams.put("channel_id", channelId);
    }catch (Exception e) {
      e.printStackTrace();
    }

    // The handler gets this requester so it can clear httpTask, and it gets the same OrderInfo so
    // it can fill in the order id.
    httpTask.request(new OrderResponseHandler(this, orderInfo, listener), requestsParams, ORDER_URL);
  }
}
