/*
 * Handles the logout reply by dropping the cached QihooPlus.userInfo and reporting "3" with the
 * raw data, whatever that data says.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * <p>Title: QihooLogoutCallback</p>
 * <p>Description: 360登出回调 </p>
 */
final class QihooLogoutCallback implements IDispatcherCallback {
	private QihooPlus qihooPlus;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param callback
	 */
	QihooLogoutCallback(QihooPlus qihooPlus, DoQihooSdkCallback callback) {
		this.qihooPlus = qihooPlus;
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Logger.log(QihooPlus.TAG, data);
		// Cleared before the report, so code run from the callback no longer sees the old user;
		// QihooUserInfoCallback sets it again on the next successful lookup.
		this.qihooPlus.userInfo = null;

		this.callback.doQihooSdkResult("3", data);
	}
}
