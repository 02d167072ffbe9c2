/*
 * Maps a score-upload response to code "3" or "4" on the SDK callback, according to
 * QihooPlus.isRequestSucceeded.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ScoreUploadCallback implements IDispatcherCallback {
    private QihooPlus plus;
    private DoQihooSdkCallback callback;

    ScoreUploadCallback(QihooPlus plus, DoQihooSdkCallback callback) {
        this.plus = plus;
        this.callback = callback;
    }

	@Override
	public final void onFinished(String json) {
		Logger.debug(QihooPlus.TAG, json);
        // The response body is not forwarded, so callers see only the fixed success or failure
        // message. The raw JSON appears only in the debug log above.
        if (plus.isRequestSucceeded(json)) {
    		Logger.debug(QihooPlus.TAG, "上传分数成功!");
            callback.doQihooSdkResult("3", "上传分数成功!");
        } else {
    		Logger.debug(QihooPlus.TAG, "上传分数失败!");
            callback.doQihooSdkResult("4","上传分数失败!");
        }
	}
}
