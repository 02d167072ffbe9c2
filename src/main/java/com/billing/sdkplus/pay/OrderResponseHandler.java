/*
 * Turns the order server's reply into one listener call. When errno is "0", it copies order_id and
 * notify_url from the data object into the OrderInfo and passes that on. Otherwise the listener
 * gets null. Each handled path then clears the requester's httpTask.
 */
package com.billing.sdkplus.pay;

import com.billing.sdkplus.callback.InfoCallback;
import com.billing.sdkplus.callback.StatusCallback;
import com.billing.sdkplus.entity.OrderInfo;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import org.json.JSONException;

final class OrderResponseHandler
  implements StatusCallback
{
  private OrderRequester requester;
  private OrderInfo order;
  private InfoCallback listener;

  OrderResponseHandler(OrderRequester requester, OrderInfo orderInfo, InfoCallback listener)
  {
    this.requester = requester;
    this.order = orderInfo;
    this.listener = listener;
  }

  @Override
  public final void onComplete()
  {
    // Completion without a message counts as failure.
    listener.onResult(null);
    requester.httpTask = null;
  }

  @Override
  public final void onCompleteWithMessage(String message)
  {
    Logger.debug(OrderRequester.TAG, "onResponse=" + message);

    try {
      String code = HttpClient.getErrno(message);
      // Putting the constant first means a null code takes the failure branch instead of throwing.
      if ("0".equals(code)) {
        Logger.debug(OrderRequester.TAG, "获取信息成功,返回码为0,获取订单ID成功!");

        String data = JsonUtil.getString(message, "data");
        String orderId = JsonUtil.getString(data, "order_id");
        String notifyUrl = JsonUtil.getString(data, "notify_url");

        order.setOrderId(orderId);
        order.setNotifyUrl(notifyUrl);

        listener.onResult(order);
      } else {
        Logger.debug(OrderRequester.TAG, "获取订单失败!");
        listener.onResult(null);
      }

    } catch (JSONException e) {
      e.printStackTrace();
      Logger.debug(OrderRequester.TAG, "数据格式错误!");
      // A malformed reply is reported to the listener as null, the same as a non-zero errno.
      listener.onResult(null);
    }
    requester.httpTask = null;
  }
}
