/*
 * Callback that hands a single ProductInfo result back to the caller.
 */
package com.billing.sdkplus.callback;

import com.billing.sdkplus.entity.ProductInfo;

public interface DetailCallback {
	void onDetailResult(ProductInfo userInfo);
}
