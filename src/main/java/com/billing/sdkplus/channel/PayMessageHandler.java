/*
 * Turns Message objects into pay results. Each message re-reads the last price and pay code from
 * the "active_type" preferences. By msg.what it then logs, reports success with an optional toast,
 * reports failure or cancel, and calls the callback set by setCallback.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

import mm.purchasesdk.Purchase;

/**
 * 支付消息处理类
 */
class PayMessageHandler extends Handler {

	private final String TAG = PayMessageHandler.class.getName();

	/**
	 * msg.what values: 10000 carries a log string in obj, 10001 is success, 10002 is failure with
	 * a code string in obj, 10003 is cancel. Any other value is ignored.
	 */
	static int MSG_LOG = 10000;
	static int MSG_SUCCESS = 10001;
	static int MSG_FAILURE = 10002;
	static int MSG_CANCEL = 10003;

	private DoPayCallback callback;
	private Activity activity;
	/**
	 * Created lazily on the first message and reused for later ones.
	 */
	private PreferenceStore storage;

	public PayMessageHandler(Activity activity) {
		this.activity = activity;
	}

	private DoPayCallback getCallback() {
		return callback;
	}

	public final void setCallback(DoPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (storage == null) {
			storage = new PreferenceStore();
		}

		// Missing keys read as empty strings, so a message that arrives before any price is saved
		// reports "" as both amount and code.
		String money = storage.getPreference(activity, "payPrice",
				"active_type");
		String payCode = storage.getPreference(activity, "mPaycode",
				"active_type");
		AppConfig appConfig = new AppConfig(activity);

		if (msg.what == MSG_LOG) {
			Logger.log(TAG, (String) msg.obj);
		} else if (msg.what == MSG_SUCCESS) {

			Logger.log(TAG, "计费成功");
			// The toast is shown only when the config flag equals "1".
			if (appConfig.getToastFlag().equals("1")) {
				Toast.makeText(activity, appConfig.getToastMessage(), Toast.LENGTH_LONG).show();
			}

			MmPayChannel.reportPayResult(activity, "0");
			callback.doPayResult("0", money, payCode);

		} else if (msg.what == MSG_FAILURE) {

			// The raw code in obj goes to Purchase.getReason only for the log.
			String reason = Purchase.getReason((String) msg.obj);
			Logger.log(TAG, "计费失败，失败原因：" + reason);

			callback.doPayResult("1", money, payCode);

			AppConfig config = new AppConfig(activity);
			String channelCode = config.getChannelCode();
			String deviceId = DeviceInfo.getDeviceId(activity);
			// The report keeps the raw obj value: channel c, device d and code x give "c,d,x".
			String message = channelCode + "," + deviceId + "," + msg.obj;
			MmPayChannel.reportPayResultDetail(activity, "1", message);

		} else if (msg.what == MSG_CANCEL) {

			Logger.log(TAG, "计费取消");
			MmPayChannel.reportPayResult(activity, "2");
			callback.doPayResult("2", money, payCode);
		}

	}

}
