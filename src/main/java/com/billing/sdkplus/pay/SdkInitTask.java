/*
 * Runs the init handshake off the main thread. doInBackground encrypts the pipe-joined parameters
 * with a key derived from a fresh seed, then posts them. onPostExecute reads the reply on the UI
 * thread and calls either initMm or reportActive. A null reply, a non-zero errno or a parse error
 * all fall back to initMm.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.billing.sdkplus.channel.CarrierChannel2;
import com.billing.sdkplus.crypto.AesUtil;
import com.billing.sdkplus.util.Base64Encoder;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SdkInitTask extends AsyncTask {
  private static final String TAG = SdkInitTask.class.getName();

  private Activity activity;
  private String requestParams;
  private CarrierChannel2 listener;

  public SdkInitTask(Activity activity, CarrierChannel2 listener, String requestParam) {
    this.activity = activity;
    this.requestParams = requestParam;
    this.listener = listener;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    Logger.debug(TAG, "进行异步初始化支付SDK操作!");
    String result = null;
    try {
      String seed = IdGenerator.generate();
      // The key is Base64 of the seed's hash, and the seed is sent in plain form as "s" next to
      // the ciphertext "u", so the key can be rebuilt from the seed.
      String key = Base64Encoder.encode(CipherUtil.hash(seed));
      String encString = AesUtil.encrypt(requestParams, key);

      Map<String, Object> postParams = new HashMap<String, Object>();
      postParams.put("u", encString);
      postParams.put("s", seed);
      Logger.debug(TAG, "服务器初始支付SDK请求!请求参数:" + requestParams);
      result = HttpClient.post("http://paysdk.example/?ct=pc_index", postParams, null);
      Logger.debug(TAG, "服务器初始化支付SDK返回信息:" + result);
    } catch (Exception e) {
      // Any exception leaves result null, which onPostExecute treats as a reason to fall back to
      // initMm.
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void onPostExecute(Object object) {
    String result = (String)object;
    try {
      super.onPostExecute(result);

      if (result == null) {
        Logger.debug(TAG, "服务器返回结果为空或请求异常,直接调用MM初始化!");
        listener.initMm(activity);
        return;
      } else {
        String code = HttpClient.getErrno(result);
        // data is read before the code check but is only used when the code is "0".
        String data = JsonUtil.getString(result, "data");
        if ("0".equals(code)) {
          Logger.debug(TAG, "获取信息成功,初始化支付SDK成功!");
          String sdkId = JsonUtil.getString(data, "sdk_id");
          // Only "2" selects MM. Any other sdk_id, including null, takes the other branch, which
          // stores the fixed value "28" rather than the received id.
          if ("2".equals(sdkId)) {
            Logger.debug(TAG, "初始化支付SDK为MM SDK,调用MM初始化!");
            listener.initMm(activity);
          }else {
            Logger.debug(TAG, "初始化支付SDK为And SDK,调用和游戏初始化!");
            listener.reportActive(activity);
            SdkBootstrap.saveSdkId(activity, "28");
          }
          // Returning here means the fallback below runs only for a non-zero code or a parse
          // error.
          return;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Logger.debug(TAG, "返回信息解析错误!");
    }
    Logger.debug(TAG, "请求异常,初始化支付SDK失败,直接调用MM初始化");
    listener.initMm(activity);
  }

}
