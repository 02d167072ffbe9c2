/*
 * Reports a share result as code "3" when QihooPlus.isStatusOk accepts the JSON, and "4"
 * otherwise. Each code comes with a fixed message, and the JSON itself is only logged.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ShareCallback implements IDispatcherCallback {
    private QihooPlus plus;
    private DoQihooSdkCallback callback;

    ShareCallback(QihooPlus plus, DoQihooSdkCallback callback) {
        this.plus = plus;
        this.callback = callback;
    }

	@Override
	public final void onFinished(String json) {
		Logger.debug(QihooPlus.TAG, json);
        if (plus.isStatusOk(json)) {
    		Logger.debug(QihooPlus.TAG, "分享成功");
            callback.doQihooSdkResult("3", "分享成功");
        } else {
    		Logger.debug(QihooPlus.TAG, "分享失败");
            callback.doQihooSdkResult("4","分享失败");
        }
	}
}
