/*
 * Receives the user looked up from the app server and closes the progress dialog. On success it
 * caches the user on QihooPlus and reports "3" with the user's string form; otherwise it reports
 * "4".
 */
package com.billing.sdkplus.plus;

import android.app.ProgressDialog;

import com.billing.sdkplus.callback.DetailCallback;
import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.entity.ProductInfo;
import com.billing.sdkplus.util.Logger;

/**
 * <p>Title: QihooUserInfoCallback</p>
 * <p>Description: 获取360用户信息回调 </p>
 */
final class QihooUserInfoCallback implements DetailCallback {
	private ProgressDialog progressDialog; // 进度条
	private QihooPlus qihooPlus;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param progressDialog 进度条
	 * @param callback
	 */
	QihooUserInfoCallback(QihooPlus qihooPlus, ProgressDialog progressDialog,
			DoQihooSdkCallback callback) {
		this.qihooPlus = qihooPlus;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public final void onDetailResult(ProductInfo userInfo) {
		// Dismissed before any check, so the dialog closes on both success and failure.
		this.progressDialog.dismiss();

		// A user without a qid counts as a failure and is not cached, so QihooPlus.userInfo keeps
		// its previous value.
		if ((userInfo != null) && (userInfo.hasQid())) {
			Logger.log(QihooPlus.TAG, "成功从应用服务器获取用户信息");
			this.qihooPlus.userInfo = userInfo;
			this.callback.doQihooSdkResult("3", userInfo.toString());
		} else {
			Logger.log(QihooPlus.TAG, userInfo == null ? "未成功获取用户信息" : "未成功获取用户qid");

			this.callback.doQihooSdkResult("4", "获取用户信息失败");
		}
	}
}
