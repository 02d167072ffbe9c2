/*
 * Fetches user info with one HTTP request per fetch call, appending the access token to the
 * endpoint URL. At most one request is kept: a new fetch cancels any unfinished task before
 * replacing it, and the listener clears the field when a response arrives.
 */
package com.billing.sdkplus.account;

import com.billing.sdkplus.callback.DetailCallback;
import com.billing.sdkplus.util.HttpTask;
import com.billing.sdkplus.util.Logger;

public class UserInfoFetcher {

	static final String TAG = UserInfoFetcher.class.getName();
	private static final String ME_URL = "https://openapi.360.cn/user/me.json?access_token=";
	/**
	 * Package-private so UserInfoFetchListener can reset it; null means no request is pending.
	 */
	HttpTask task;

	public static UserInfoFetcher create() {
		return new UserInfoFetcher();
	}

	private boolean cancelTask() {
		if (task != null) {
			return task.cancel(true);
		}
		return false;
	}

	public final void fetch(String accessToken, DetailCallback callback) {
		String url = ME_URL + accessToken;
		// The earlier request is cancelled with interruption before its replacement starts, so its
		// listener should not deliver a stale result.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask();
		task.start(new UserInfoFetchListener(this, callback), url);
		// The access token is left out of the log
		Logger.log(TAG, "url=" + ME_URL);
	}
}
