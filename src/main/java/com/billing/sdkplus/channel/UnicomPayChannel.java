/*
 * PayChannel that, on init, puts the channel code from AppConfig into application meta-data under
 * a fixed key. On pay it stores the callback statically and starts LinkSms3KActivity through
 * startPayActivity. exit2 does nothing.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.billing.sdkplus.activity.LinkSms3KActivity;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;

/**
 * 联通手机游戏渠道
 */
public class UnicomPayChannel extends PayChannel {
    
    /**
     * Static, so pay2 overwrites it each time and getCallback returns the latest. It is null
     * before the first pay2.
     */
    private static DoPayCallback callback;
    private static final String TAG = UnicomPayChannel.class.getName();
    private static String CHANNEL_META_KEY = "CHINA_UNICOM_MOBILE_CHANNEL";
    
    public static DoPayCallback getCallback() {
        return callback;
    }

    @Override
    public final void initChannel(Activity activity) {
        // 将渠道号写入 meta-data
        try {
            AppConfig config = new AppConfig(activity);
            String channelId = config.getChannelCode();
            // GET_META_DATA is requested so that metaData is filled. The value is then read back
            // from the same bundle for the log.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.putString(CHANNEL_META_KEY, channelId);
            Logger.log(TAG, "联通手机游戏渠道号：" + appInfo.metaData.getString(CHANNEL_META_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void pay2(Activity activity, String payCode, String price, DoPayCallback c) {
        UnicomPayChannel.callback = c;
        startPayActivity(activity, payCode, price, LinkSms3KActivity.class);
    }

    @Override
    public final void exit2(Context context) {
    }

}
