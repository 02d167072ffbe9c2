/*
 * Handles the result of an account switch. When QihooPlus.isErrnoMinusOne accepts the data, the
 * callback gets code "4" at once. Otherwise an access token is parsed from the data. A non-empty
 * token is handed to QihooPlus.fetchUserInfo, which then reports through the same callback, and a
 * missing token gives code "4".
 */
package com.billing.sdkplus.plus;

import android.content.Context;
import android.text.TextUtils;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

 final class AccountSwitchCallback implements IDispatcherCallback {
    private QihooPlus plus;
    private DoQihooSdkCallback callback;
    private Context context;

    /**
     * The context is kept only so it can be passed on to fetchUserInfo with the token.
     */
    AccountSwitchCallback(QihooPlus plus, DoQihooSdkCallback callback, Context context) {
        this.plus = plus;
        this.callback = callback;
        this.context = context;
    }

	@Override
	public final void onFinished(String data) {
        if (plus.isErrnoMinusOne(data)) {
    		Logger.debug(QihooPlus.TAG, "取消登录");
            callback.doQihooSdkResult("4", "取消登录");
        } else {
    		Logger.debug(QihooPlus.TAG, "mAccountSwitchCallback, data is " + data);
    		String token = plus.parseAccessToken(data);
    		// TextUtils.isEmpty treats null and "" alike, so both end in the "4" failure branch.
    		if(!TextUtils.isEmpty(token)){
    			plus.fetchUserInfo(context, token, callback);
    		}else{
    			Logger.debug(QihooPlus.TAG, "get access_token failed!");
    			callback.doQihooSdkResult("4", "获取 AccessToken 失败");
    		}
        }
	}
}
