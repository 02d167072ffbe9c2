package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Pays with the configured channel pay code when one is present. Otherwise it falls back to the
 * inherited CarrierChannel billing.
 */
public class MiChannel extends CarrierChannel {
	static final String logTag = MiChannel.class.getName();
	Handler handler;

	private void payMi(Activity activity, String payCode, String price,
			DoPayCallback callback, String cpCode) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// Sends a new random UUID as the cp order id on every call. The caller's price goes only
		// to PayProcessHandler.
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
		miBuyInfo.setProductCode(cpCode);
		miBuyInfo.setCount(1);

		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
				new PayProcessHandler(this, activity, payCode,
						price, callback));
	}

	void postResult(Activity activity, String payCode,
			String price, DoPayCallback callback, String code,
			String message) {
		// Runs the result on the main looper.
		this.handler.post(new PayResultRunnable(this,
				callback, code, price, payCode,
				activity, message));
	}

	// Posts the pay result to the main thread on behalf of the pay listener.
	static void postResult(MiChannel channel, Activity activity,
			String payCode, String price, DoPayCallback callback,
			String code, String message) {
		channel.handler.post(new PayResultRunnable(channel,
				callback, code, price, payCode,
				activity, message));
	}

	@Override
	public final void initChannel(Activity activity) {
		// Must run before any result is posted. Both postResult methods dereference the handler, so a
		// result before initChannel throws NullPointerException.
		this.handler = new Handler(activity.getMainLooper());
		super.initChannel(activity);
		MiCommplatform.getInstance().miLogin(activity,
				new MiLoginListener(this));
	}

	@Override
	public final void pay2(Activity activity, String payCode, String price,
			DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String cpCode = config.getChannelPayCode(payCode);

		// Both a null and an empty pay code fall back to the inherited billing.
		if ((cpCode == null) || ("".equals(cpCode))) {
			Logger.log(logTag, "小米计费点为空，使用和游戏三网计费");
			super.pay2(activity, payCode, price, callback);
		} else {
			Logger.log(logTag, "小米计费点不为空,使用小米计费");
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
			miBuyInfo.setProductCode(cpCode);
			miBuyInfo.setCount(1);
			MiCommplatform.getInstance().miUniPay(activity,miBuyInfo,
					new PayProcessHandler(this, activity,
							payCode, price, callback));
		}
	}

	@Override
	public final void exit2(Context context) {
	}
}
