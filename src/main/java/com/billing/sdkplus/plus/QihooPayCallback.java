/*
 * Turns the pay SDK's JSON result into a DoQihooSdkCallback code and a PayChannel report: "8" only
 * for error_code 0, and "9" for every other outcome, including unparsable data. Two error codes
 * also change the shared QihooPlus.accessTokenValid and qtValid flags. Around all of this, the
 * sdkId active_type preference is set to "29" and afterwards put back to the value it had.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.channel.PayChannel;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: QihooPayCallback</p>
 * <p>Description: 360支付回调 </p>
 */
final class QihooPayCallback implements IDispatcherCallback {
	private Activity activity; // Activity全局实例
	private QihooPlus qihooPlus;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param activity Activity全局实例
	 * @param callback
	 */
	QihooPayCallback(QihooPlus qihooPlus, Activity activity,
			DoQihooSdkCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Log.d(QihooPlus.TAG, "mPayCallback, data is " + data);
		// The current value is kept so it can be written back at the end; every report below runs
		// while the preference holds "29".
		String activeType = PreferenceStore.getPreference(this.activity, "sdkId", "active_type");
		PreferenceStore.setPreference(this.activity, "sdkId", "29", "active_type");
		boolean parseSuccess = true;
		try {
			JSONObject json = new JSONObject(data);
			// optInt gives 0 when error_code is missing or not a number, so such a response takes
			// the case-0 branch.
			int resultCode = json.optInt("error_code");
			switch (resultCode) {
			case 0:
				Logger.log(QihooPlus.TAG, "支付成功!");
				this.callback.doQihooSdkResult("8", "支付成功!");
				PayChannel.reportPayResult(this.activity, "0");
				break;
			case 1:
				Logger.log(QihooPlus.TAG, "支付失败!");
				this.callback.doQihooSdkResult("9", "支付失败!");
				PayChannel.reportPayResult(this.activity, "1");
				break;
			case -1:
				Logger.log(QihooPlus.TAG, "支付取消!");
				this.callback.doQihooSdkResult("9", "支付取消!");
				PayChannel.reportPayResult(this.activity, "2");
				break;
			case -2:
				Logger.log(QihooPlus.TAG, "支付进行中!");
				// -2 sets both flags true, while 4010201 and 4009911 below each set one of them
				// false.
				QihooPlus.accessTokenValid = true;
				QihooPlus.qtValid = true;

				this.callback.doQihooSdkResult("9", "支付进行中!");
				PayChannel.reportPayResultDetail(this.activity, "1", "支付进行中");
				break;
			case 4010201:
				Logger.log(QihooPlus.TAG, "acess_token失效!");
				QihooPlus.accessTokenValid = false;

				this.callback.doQihooSdkResult("9", "acess_token 失效,支付失败!");
				PayChannel.reportPayResultDetail(this.activity, "1", "access_token 失效");
				break;
			case 4009911:
				Logger.log(QihooPlus.TAG, "qt 失效!");
				QihooPlus.qtValid = false;

				this.callback.doQihooSdkResult("9", "qt 失效,支付失败!");
				PayChannel.reportPayResultDetail(this.activity, "1", "qt 失效");
				break;
			default:
				this.callback.doQihooSdkResult("9", "其他支付错误!");
				PayChannel.reportPayResultDetail(this.activity, "1", "其他错误");
			}

		} catch (JSONException e) {
			// Only the JSONObject constructor throws JSONException here; the failure is reported
			// once, with "9", after the catch.
			parseSuccess = false;
			e.printStackTrace();
		}
		if (!parseSuccess) {
			Logger.log(QihooPlus.TAG, "数据格式异常!");

			this.callback.doQihooSdkResult("9", "数据异常!");
			PayChannel.reportPayResultDetail(this.activity, "1", "数据异常");
		}

		// Restores the active_type value read at the start, on both the parsed and the unparsable
		// path.
		PreferenceStore.setPreference(this.activity, "sdkId", activeType, "active_type");
	}
}
