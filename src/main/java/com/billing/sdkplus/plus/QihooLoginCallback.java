package com.billing.sdkplus.plus;

import android.content.Context;
import android.text.TextUtils;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * <p>Title: QihooLoginCallback</p>
 * <p>Description: 360登录回调 </p>
 */
final class QihooLoginCallback implements IDispatcherCallback {
	private QihooPlus qihooPlus; // 360计费辅助实例
	private DoQihooSdkCallback callback;
	private Context context; // 全局上下文实例

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param callback
	 * @param context 全局上下文实例
	 */
	QihooLoginCallback(QihooPlus qihooPlus, DoQihooSdkCallback callback, Context context) {
		this.qihooPlus = qihooPlus;
		this.callback = callback;
		this.context = context;
	}

	/**
	 * A switch-login response counts as logout: "4" with a null message, and no token is looked
	 * for. Otherwise a non-empty token and the callback go to fetchUserInfo, with no report
	 * here; a null or empty token reports "4".
	 */
	@Override
	public final void onFinished(String data) {
		if (this.qihooPlus.isErrnoMinusOne(data)) {
			Logger.log(QihooPlus.TAG, "退出登录");
			this.callback.doQihooSdkResult("4", null);
		} else {
			// 登录数据含有access_token，不写入日志
			Logger.log(QihooPlus.TAG, "mLoginCallback");
			String accessToken = this.qihooPlus.parseAccessToken(data);
			if (!TextUtils.isEmpty(accessToken)) {
				Logger.log(QihooPlus.TAG, "成功获取access_token!");
				this.qihooPlus.fetchUserInfo(this.context, accessToken, this.callback);
			} else {
				Logger.log(QihooPlus.TAG, "get access_token failed!");
				this.callback.doQihooSdkResult("4", "获取AccessToken 失败");
			}
		}
	}
}
