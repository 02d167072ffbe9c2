/*
 * Reports a friend-ranking query to the caller's DoQihooSdkCallback. When QihooPlus.isErrnoZero
 * accepts the response, "3" goes out with the raw data; otherwise "4" goes out with a fixed
 * failure message.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * <p>Title: QihooFriendRankCallback</p>
 * <p>Description: 获取360好友排行信息回调 </p>
 */
final class QihooFriendRankCallback implements IDispatcherCallback {
	private QihooPlus qihooPlus;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param callback
	 */
	QihooFriendRankCallback(QihooPlus qihooPlus, DoQihooSdkCallback callback) {
		this.qihooPlus = qihooPlus;
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		// The raw response is logged before it is judged, so failed replies keep their server text
		// in the log.
		Logger.log(QihooPlus.TAG, data);
		if (this.qihooPlus.isErrnoZero(data)) {
			Logger.log(QihooPlus.TAG, "获取好友排行榜成功!");
			this.callback.doQihooSdkResult("3", data);
		} else {
			Logger.log(QihooPlus.TAG, "获取好友排行榜失败!");
			this.callback.doQihooSdkResult("4", "获取好友排行榜失败!");
		}
	}
}
