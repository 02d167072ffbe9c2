/*
 * Forwards a friends-list result to the SDK callback. When QihooPlus.isDataStatusOk accepts the
 * JSON, the raw JSON is passed on with code "3". Otherwise the callback gets code "4" with a fixed
 * message.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class GetFriendsCallback implements IDispatcherCallback {
    private QihooPlus plus;
    private DoQihooSdkCallback callback;

    GetFriendsCallback(QihooPlus plus, DoQihooSdkCallback callback) {
        this.plus = plus;
        this.callback = callback;
    }

	@Override
	public final void onFinished(String json) {
		Logger.debug(QihooPlus.TAG, json);
        if (plus.isDataStatusOk(json)) {
    		Logger.debug(QihooPlus.TAG, "获取通讯录好友成功!");
            // The caller receives the whole response string unparsed, so any parsing of the friend
            // list is left to it.
            callback.doQihooSdkResult("3", json);
        } else {
    		Logger.debug(QihooPlus.TAG, "获取通讯录好友失败!");
            callback.doQihooSdkResult("4","获取通讯录好友失败!");
        }
	}
}
