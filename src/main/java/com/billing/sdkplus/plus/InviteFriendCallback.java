/*
 * Turns an invite result into code "3" when QihooPlus.isErrnoOkOrOne accepts the JSON, and code
 * "4" otherwise. Each code comes with a fixed message, and the raw JSON is only logged, never
 * passed to the caller.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class InviteFriendCallback implements IDispatcherCallback {
    private QihooPlus plus ;
    private DoQihooSdkCallback callback;

    InviteFriendCallback(QihooPlus plus, DoQihooSdkCallback callback) {
        this.plus = plus;
        this.callback = callback;
    }

	@Override
	public final void onFinished(String json) {
		Logger.debug(QihooPlus.TAG, json);
        if (plus.isErrnoOkOrOne(json)) {
    		Logger.debug(QihooPlus.TAG, "邀请朋友成功!");
            callback.doQihooSdkResult("3", "邀请朋友成功!");
        } else {
    		Logger.debug(QihooPlus.TAG, "邀请朋友失败!");
            callback.doQihooSdkResult("4","邀请朋友失败!");
        }
	}
}
