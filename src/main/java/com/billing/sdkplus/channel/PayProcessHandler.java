/*
 * Receives the end code of the pay process from OnPayProcessListener and turns it into an SDK
 * result for MiChannel.postResult. The raw code is passed along as report detail.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class PayProcessHandler implements OnPayProcessListener {

    PayProcessHandler(MiChannel channel, Activity activity, String payCode, String price, DoPayCallback callback) {
        mPayChannel = channel;
        mActivity = activity;
        mPayCode = payCode;
        mPrice = price;
        mCallback = callback;
    }

    @Override
    public void finishPayProcess(int code) {
        // The raw code is kept as text so failure reports can carry it; for example, -18003
        // becomes the detail "-18003".
        String codeString = String.valueOf(code);
        // Only 0 maps to success "0", and only -18004 maps to cancel "2". -18006, -18003 and any
        // other code map to failure "1".
        switch (code) {
            case -18006:
                Logger.debug(MiChannel.logTag, "操作正在执行！");
                mPayChannel.postResult(mActivity, mPayCode, mPrice, mCallback, "1", codeString);
                break;

            case -18004:
                Logger.debug(MiChannel.logTag, "取消购买！");
                mPayChannel.postResult(mActivity, mPayCode, mPrice, mCallback, "2", codeString);
                break;

            case -18003:
                Logger.debug(MiChannel.logTag, "购买失败！");
                mPayChannel.postResult(mActivity, mPayCode, mPrice, mCallback, "1", codeString);
                break;

            case 0:
                Logger.debug(MiChannel.logTag, "购买成功！");
                mPayChannel.postResult(mActivity, mPayCode, mPrice, mCallback, "0", codeString);
                break;

            // Unlisted codes land here, so any new code from the listener is reported as a failure
            // rather than dropped.
            default:
                Logger.debug(MiChannel.logTag, "购买失败！");
                mPayChannel.postResult(mActivity, mPayCode, mPrice, mCallback, "1", codeString);
        }

    }

    private MiChannel mPayChannel;
    private Activity mActivity;
    private String mPayCode;
    private String mPrice;
    private DoPayCallback mCallback;
}
