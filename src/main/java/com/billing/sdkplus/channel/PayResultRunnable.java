/*
 * Delivers one pay result. It first tells the game through DoPayCallback, then reports via
 * PayChannel.reportPayResultDetail, where detail is used only when the result is "1".
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;

final class PayResultRunnable implements Runnable {

    PayResultRunnable(MiChannel channel, DoPayCallback callback, String resultCode, String price,
                      String payCode, Activity activity, String detail) {
        mPayChannel = channel;
        mCallback = callback;
        mResultCode = resultCode;
        mPrice = price;
        mPayCode = payCode;
        mActivity = activity;
        mDetail = detail;
    }

    @Override
    public void run() {
        mCallback.doPayResult(mResultCode, mPrice, mPayCode);
        // Reporting runs after the callback, so the game has already seen the result even if
        // reporting throws.
        PayChannel.reportPayResultDetail(mActivity, mResultCode, mDetail);
    }

    private MiChannel mPayChannel;
    private DoPayCallback mCallback;
    private String mResultCode;
    private String mPrice;
    private String mPayCode;
    private String mDetail;
    private Activity mActivity;
}
