/*
 * Sends one pay-log record to the server from a background thread. The constructor captures the
 * record's fields. doInBackground adds device id, carrier type and app version, then posts
 * everything as form parameters. onPostExecute, on the UI thread, only logs whether the reply's
 * errno was "0". A task instance runs once, as any AsyncTask.
 */
package com.billing.sdkplus.report;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one record to the SDK server's pay log. Types: "1" first activation, "2" daily
 * activation, "3" pay request, "4" pay success, "5" extra event. Fields that do not apply to a
 * type are sent as "0" by the callers. The reply, {"errno":0} when stored, is only logged: a
 * lost record changes nothing for the game.
 */
public class PayRecordTask extends AsyncTask<Integer, Void, String> {
	private static final String TAG = PayRecordTask.class.getName();

	private static final String PAY_LOG_URL = "http://paysdk.example/?ct=pay_log";

	private String type;
	private String gameId;
	private String channelCode;
	private String payCode;
	private String price;
	private String eventId;
	private String sdkId;
	private String eventParam;
	private Context context;

	public PayRecordTask(String type, String gameId, String channelCode, String payCode,
			String price, String eventId, String sdkId, String eventParam, Context context) {
		this.type = type;
		this.gameId = gameId;
		this.channelCode = channelCode;
		this.payCode = payCode;
		this.price = price;
		this.eventId = eventId;
		this.sdkId = sdkId;
		this.eventParam = eventParam;
		this.context = context;
	}

	/**
	 * The Integer arguments are unused; every value comes from the fields set in the constructor.
	 */
	@Override
	protected String doInBackground(Integer... unused) {
		String result = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("game_id", gameId);
			params.put("channel_code", channelCode);
			params.put("pay_code", payCode);
			params.put("price", price);
			params.put("event_id", eventId);
			params.put("sdk_id", sdkId);
			params.put("event_param", eventParam);
			// Device values are read at send time on the background thread, not when the task is
			// constructed.
			params.put("device_id", DeviceInfo.getDeviceId(context));
			params.put("operator", DeviceInfo.getOperatorType(context));
			params.put("version", DeviceInfo.getAppVersion(context));

			Logger.debug(TAG, "上报记录,type=" + type + ",payCode=" + payCode + ",price=" + price);
			// The third argument is null; the reply body is returned as the task result.
			result = HttpClient.post(PAY_LOG_URL, params, null);
			Logger.debug(TAG, "上报记录返回信息:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Null means the post threw or returned nothing, so there is no reply to parse.
		if (result == null) {
			Logger.debug(TAG, "上报记录失败,type=" + type);
			return;
		}
		try {
			// errno is compared as text, so "0" means the record was accepted and any other value
			// or null means it was not.
			if ("0".equals(HttpClient.getErrno(result))) {
				Logger.debug(TAG, "上报记录成功,type=" + type);
			} else {
				Logger.debug(TAG, "上报记录未被接受,type=" + type);
			}
		} catch (Exception e) {
			Logger.debug(TAG, "上报记录返回信息解析错误!");
		}
	}
}
