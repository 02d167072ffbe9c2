/*
 * Turns an HttpTask status callback into a DetailCallback result. A completion without a body
 * reports null. A completion with a body is logged, parsed by ProductInfo.parse and forwarded.
 * Both paths then clear the fetcher's task.
 */
package com.billing.sdkplus.account;

import com.billing.sdkplus.callback.DetailCallback;
import com.billing.sdkplus.callback.StatusCallback;
import com.billing.sdkplus.entity.ProductInfo;
import com.billing.sdkplus.util.Logger;

final class UserInfoFetchListener implements StatusCallback {
	private UserInfoFetcher fetcher;
	private DetailCallback callback;

	UserInfoFetchListener(UserInfoFetcher fetcher, DetailCallback callback) {
		this.fetcher = fetcher;
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
		callback.onDetailResult(null);
		// Cleared after the callback returns, so during the callback the fetcher still sees the
		// request as in flight.
		fetcher.task = null;
	}

	@Override
	public final void onCompleteWithMessage(String result) {
		Logger.log(UserInfoFetcher.TAG, "onResponse=" + result);
		ProductInfo info = ProductInfo.parse(result);
		callback.onDetailResult(info);
		fetcher.task = null;
	}
}
