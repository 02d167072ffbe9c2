/*
 * SysCallbackListener that converts SysInfo pay codes into DoPayCallback results and SysPayChannel
 * reports. callback and handleResult share one mapping: 0 is success, 8001 is cancel, and every
 * other code is failure after a code-specific log line. The amount and pay code come from the
 * "active_type" preferences at the moment a result arrives, not from the request. callback is used
 * without a null check, so setCallback must come before any result.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.android.sys.SysCallbackListener;
import com.android.sys.item.SysInfo;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;

final class SysPayListener extends SysCallbackListener<SysInfo> {

	/**
	 * Set through setCallback, so each result goes to whichever callback was set last.
	 */
	private DoPayCallback callback;
	private final String TAG = getClass().getName();
	private Activity activity;
	/**
	 * Created lazily on first use by either handleResult or callback, then reused.
	 */
	private PreferenceStore storage;

	public SysPayListener(Activity activity) {
		this.activity = activity;
	}

	private void handleResult(int code) {
		if (storage == null) {
			storage = new PreferenceStore();
		}
		// Unset keys come back as empty strings, so results that arrive before a price is stored
		// carry "" values.
		String money = storage.getPreference(activity, "payPrice",
				"active_type");
		String payCode = storage.getPreference(activity, "mPaycode",
				"active_type");

		// Same code mapping as callback below: 0 is success, 8001 is cancel, and the rest are
		// failure.
		if (code == 0) {

			Logger.log(TAG, "计费成功");
			callback.doPayResult("0", money, payCode);
			SysPayChannel.reportPayResult(activity, "0");

		} else if (8001 == code) {

			Logger.log(TAG, "取消支付！");
			callback.doPayResult("2", money, payCode);
			SysPayChannel.reportPayResult(activity, "2");

		} else {

			// Codes 8002 to 8014, and any unknown code, change only the log line. All of them end
			// in the same "1" result.
			if (8002 == code) {
				Logger.log(TAG, "网络异常");
			} else if (8007 == code) {
				Logger.log(TAG, "计费点无效");
			} else if (8008 == code) {
				Logger.log(TAG, "计费点暂停");
			} else if (8005 == code) {
				Logger.log(TAG, "渠道无效");
			} else if (8006 == code) {
				Logger.log(TAG, "渠道暂停");
			} else if (8003 == code) {
				Logger.log(TAG, "商品无效");
			} else if (8004 == code) {
				Logger.log(TAG, "商品暂停");
			} else if (8010 == code) {
				Logger.log(TAG, "商品id错误");
			} else if (8009 == code) {
				Logger.log(TAG, "无可用支付方式");
			} else if (8011 == code) {
				Logger.log(TAG, "订单号为空");
			} else if (8012 == code) {
				Logger.log(TAG, "订单时间为空");
			} else if (8013 == code) {
				Logger.log(TAG, "签名错误");
			} else if (8014 == code) {
				Logger.log(TAG, "开发商已调整计费策略，请重新操作");
			} else {
				Logger.log(TAG, "其他异常");
			}

			Logger.log(TAG, "计费失败");
			callback.doPayResult("1", money, payCode);
			AppConfig config = new AppConfig(activity);
			String channelCode = config.getChannelCode();
			String deviceId = DeviceInfo.getDeviceId(activity);
			// With channel code c and device id d, code 8007 yields the detail message "c,d,8007".
			String message = channelCode + "," + deviceId + "," + code;
			SysPayChannel.reportPayResultDetail(activity, "1", message);
		}
	}

	public final void setCallback(DoPayCallback c) {
		callback = c;
	}

	@Override
	public final void callback(int code, Object t) {
		if (storage == null) {
			storage = new PreferenceStore();
		}
		String money = storage.getPreference(activity, "payPrice",
				"active_type");
		String payCode = storage.getPreference(activity, "mPaycode",
				"active_type");

		// 0 sends "0" and 8001 sends "2", to both the callback and the SysPayChannel report.
		if (code == 0) {

			Logger.log(TAG, "计费成功");
			callback.doPayResult("0", money, payCode);
			SysPayChannel.reportPayResult(activity, "0");

		} else if (8001 == code) {

			Logger.log(TAG, "取消支付！");
			callback.doPayResult("2", money, payCode);
			SysPayChannel.reportPayResult(activity, "2");

		} else {

			if (8002 == code) {
				Logger.log(TAG, "网络异常");// 1.网络异常
			} else if (8007 == code) {
				Logger.log(TAG, "计费点无效");// 1.计费点无效
			} else if (8008 == code) {
				Logger.log(TAG, "计费点暂停");// 1.计费点暂停
			} else if (8005 == code) {
				Logger.log(TAG, "渠道无效");// 1.渠道无效
			} else if (8006 == code) {
				Logger.log(TAG, "渠道暂停");// 1.渠道暂停
			} else if (8003 == code) {
				Logger.log(TAG, "商品无效");// 1.商品无效
			} else if (8004 == code) {
				Logger.log(TAG, "商品暂停");// 1.商品暂停
			} else if (8010 == code) {
				Logger.log(TAG, "商品id错误");// 1.商品id错误
			} else if (8009 == code) {
				Logger.log(TAG, "无可用支付方式");// 1.无可用支付方式
			} else if (8011 == code) {
				Logger.log(TAG, "订单号为空");// 1.订单号为空
			} else if (8012 == code) {
				Logger.log(TAG, "订单时间为空");// 1.订单时间为空
			} else if (8013 == code) {
				Logger.log(TAG, "签名错误");// 1.签名错误
			} else if (8014 == code) {
				Logger.log(TAG, "开发商已调整计费策略，请重新操作");// 1.开发商已调整计费策略，请重新操作
			} else {
				Logger.log(TAG, "其他异常");
			}

			// On failure the callback is called before the detail report is built, so the game is
			// notified even if the config or device-id lookups throw.
			Logger.log(TAG, "计费失败");
			callback.doPayResult("1", money, payCode);
			AppConfig config = new AppConfig(activity);
			String channelCode = config.getChannelCode();
			String deviceId = DeviceInfo.getDeviceId(activity);
			// The report carries the raw numeric code. For example, an unlisted code 9999 logs the
			// generic error line and reports "c,d,9999".
			String message = channelCode + "," + deviceId + "," + code;
			SysPayChannel.reportPayResultDetail(activity, "1", message);
		}
	}

}
