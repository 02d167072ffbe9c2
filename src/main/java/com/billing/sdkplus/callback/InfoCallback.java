/*
 * Callback that returns one OrderInfo object as its only result.
 */
package com.billing.sdkplus.callback;

import com.billing.sdkplus.entity.OrderInfo;

public interface InfoCallback {
	void onResult(OrderInfo orderInfo);
}
