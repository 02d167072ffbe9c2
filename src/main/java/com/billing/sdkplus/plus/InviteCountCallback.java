/*
 * Reports the invite count from QihooPlus.parseInviteCount inside a text message, always with code
 * "3". There is no failure branch, so whatever the parser returns for a bad response ends up in
 * the message.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class InviteCountCallback implements IDispatcherCallback {
    private QihooPlus plus;
    private DoQihooSdkCallback callback;

    InviteCountCallback(QihooPlus plus, DoQihooSdkCallback callback) {
        this.plus = plus;
        this.callback = callback;
    }

	@Override
	public final void onFinished(String json) {
		Logger.debug(QihooPlus.TAG, json);
		callback.doQihooSdkResult("3", "成功邀请朋友" + plus.parseInviteCount(json) +"个");
	}
}
