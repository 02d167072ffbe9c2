/*
 * Completes a simple friend-ranking request by always reporting "3" with a fixed success message;
 * the response data is only logged, never checked or passed on.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * <p>Title: QihooSimpleRankCallback</p>
 * <p>Description: 获取360简单好友排行信息回调 </p>
 */
final class QihooSimpleRankCallback implements IDispatcherCallback {
	private QihooPlus qihooPlus;
	private final DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param callback
	 */
	QihooSimpleRankCallback(QihooPlus qihooPlus, DoQihooSdkCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Logger.log(QihooPlus.TAG, data);
		this.callback.doQihooSdkResult("3", "获取好友排行榜成功!");
	}
}
