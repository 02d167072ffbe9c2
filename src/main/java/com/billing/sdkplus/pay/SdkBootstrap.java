/*
 * Decides which payment SDK to start. With no network, or with operator type "2" or "3", it calls
 * initMm directly. Otherwise it sends the ad id, channel id and operator type to SdkInitTask,
 * which chooses based on the server reply. It also reads and writes the sdkId preference in the
 * "active_type" store.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.channel.CarrierChannel2;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

public class SdkBootstrap {
  private static String sdkUrl = "http://paysdk.example/?ct=pc_index";
  private static final String TAG = SdkBootstrap.class.getName();
  
  public static String getSdkId(Context context)
  {
    Logger.debug(TAG, "获取缓存sdkId信息");
    // Returns the value written by saveSdkId, which SdkInitTask calls when the server selects the
    // non-MM path.
    return PreferenceStore.getPreference(context, "sdkId", "active_type");
  }
  
  public static void saveSdkId(Context context, String sdkId)
  {
    Logger.debug(TAG, "保存sdkId信息!");
    PreferenceStore.setPreference(context, "sdkId", sdkId, "active_type");
  }
  
  public static void initPaySdk(CarrierChannel2 listener, Activity activity) {
    // Without a listener there is no one to start an SDK, so the method returns without doing
    // anything.
    if (listener == null) {
      return;
    }
    if (!DeviceInfo.isNetworkConnected(activity)) {
      Logger.debug(TAG, "网络未连接,直接调用默认MM SDK");
      listener.initMm(activity);
      return;
    }

    AppConfig config = new AppConfig(activity);
    String operatorType = DeviceInfo.getOperatorType(activity);
    if (operatorType.equals("3") || operatorType.equals("2")) {
      Logger.debug(TAG, "电信或联通直接调用MM SDK");
      listener.initMm(activity);
    } else {
      // Example: ad id "a", channel "c" and operator "1" give "a|c|1", which SdkInitTask encrypts
      // before posting.
      String requestParams = config.getAdId() + "|" + config.getChannelId() + "|" + operatorType;
      Logger.debug(TAG, "开始进行初始化支付SDK操作");
      new SdkInitTask(activity, listener, requestParams).execute(new String[0]);
    }

  }
}
