package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;

/**
 * Delivers a stored result. The game's callback runs first and the detail report runs second, so a
 * failing report cannot stop the game from hearing the result.
 */
final class PayResultRunnable implements Runnable {

    PayResultRunnable(MiChannel channel, DoPayCallback callback, String orderId, String payCode,
                      String result, Activity activity, String channelCode) {
        mPayChannel = channel;
        mCallback = callback;
        mOrderId = orderId;
        mPayCode = payCode;
        mResult = result;
        mActivity = activity;
        mChannelCode = channelCode;
    }

    @Override
    public void run() {
        mCallback.doPayResult(mOrderId, mPayCode, mResult);
        PayChannel.reportPayResultDetail(mActivity, mOrderId, mChannelCode);
    }

    private MiChannel mPayChannel;
    private DoPayCallback mCallback;
    private String mOrderId;
    private String mPayCode;
    private String mResult;
    private String mChannelCode;
    private Activity mActivity;
}
