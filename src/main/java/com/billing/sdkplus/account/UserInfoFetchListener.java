package com.billing.sdkplus.account;

import com.billing.sdkplus.callback.DetailCallback;
import com.billing.sdkplus.callback.StatusCallback;
import com.billing.sdkplus.entity.ProductInfo;
import com.billing.sdkplus.util.Logger;

final class UserInfoFetchListener implements StatusCallback {
	private UserInfoFetcher outer;
	private DetailCallback callback;

	UserInfoFetchListener(UserInfoFetcher outer, DetailCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
		callback.onDetailResult(null);
		outer.task = null;
	}

	@Override
	public final void onCompleteWithMessage(String result) {
		Logger.log(UserInfoFetcher.TAG, "onResponse=" + result);
		ProductInfo info = ProductInfo.parse(result);
		callback.onDetailResult(info);
		outer.task = null;
	}
}
