/*
 * Parses SMS payment results posted as message 1000 and reports them to the DoPayCallback and
 * through SkyPayChannel.reportPayResult. Price and payCode are read from stored preferences, not
 * from the message, so they must be saved before a result arrives. setCallback must be called
 * before any result message.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.preference.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

class SmsResultHandler extends Handler {

    private Activity activity;
    private PreferenceStore storage;
    private static String msgCodeKey = "msg_code";
    private static String errorCodeKey = "error_code";
    private static String payStatusKey = "pay_status";
    private DoPayCallback callback;
    private static String TAG = SmsResultHandler.class.getName();

    public SmsResultHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    public final void setCallback(DoPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (storage == null)
            storage = new PreferenceStore();
        // Both preferences are read on every message, whatever its what value.
        String payPrice = storage.getPreference(activity, "payPrice", "active_type");
        String payCode = storage.getPreference(activity,
                "mPaycode", "active_type");

        if (msg.what == 1000) {
            String content = (String) msg.obj;
            Logger.log(TAG, msg.obj.toString());
            Map<String, String> resultMap = new HashMap<String, String>();
            // 结果格式为 key=value&key=value
            String[] msgTemp = content.split("&|=");
            for (int i = 0; i < msgTemp.length; i += 2) {
                resultMap.put(msgTemp[i], msgTemp[i + 1]);

            }
            // msg_code must be present and numeric, or parseInt throws. With 100, pay_status
            // decides: 101 is reported as failure (1), 102 as success (0), and any other status
            // reports nothing.
            if (Integer.parseInt(resultMap.get(msgCodeKey)) == 100) {
                int payStatus = Integer.parseInt(resultMap.get(payStatusKey));
                if (resultMap.get(payStatusKey) != null) {
                    switch (payStatus) {
                        case 101:
                            Logger.log(TAG, "计费失败");
                            callback.doPayResult("1", payPrice, payCode);
                            SkyPayChannel.reportPayResult(activity, "1");
                            break;
                        case 102:
                            Logger.log(TAG, "计费成功");
                            callback.doPayResult("0", payPrice, payCode);
                            SkyPayChannel.reportPayResult(activity, "0");
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Any other msg_code reads error_code, which must be numeric. 503 is reported as a
                // cancel (2) and everything else as a failure (1).
                int errorCode = Integer.parseInt(resultMap
                        .get(errorCodeKey));
                if (errorCode == 503) {
                    Logger.log(TAG, "计费取消");
                    callback.doPayResult("2", payPrice, payCode);
                    SkyPayChannel.reportPayResult(activity, "2");
                } else {
                    Logger.log(TAG, "计费失败");
                    callback.doPayResult("1", payPrice, payCode);
                    SkyPayChannel.reportPayResult(activity, "1");
                }
            }
        }
    }
}
