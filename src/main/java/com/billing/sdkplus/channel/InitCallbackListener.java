/*
 * Receives the Commplatform Init result and only logs it. Codes 0, -9990 and -9991 get named
 * messages and any other code a generic one; the result object is ignored and nothing is passed
 * back to the channel.
 */
package com.billing.sdkplus.channel;

import android.util.Log;

import com.sdk.commplatform.CallbackListener;

final class InitCallbackListener extends CallbackListener<Integer> {
	private HuaweiPayChannel owner;

	InitCallbackListener(HuaweiPayChannel owner) {
	}

	private static void logInitResult(int resultCode) {
		if (resultCode == 0) {
			Log.i(HuaweiPayChannel.TAG19, "Init COM_PLATFORM_SUCCESS");
		} else if (resultCode == -9990) {
			Log.i(HuaweiPayChannel.TAG19, "Init COM_PLATFORM_ERROR_FORCE_CLOSE");
		} else if (resultCode == -9991) {
			Log.i(HuaweiPayChannel.TAG19, "Init COM_PLATFORM_ERROR_ONLINE_CHECK_FAILURE");
		} else {
			Log.i(HuaweiPayChannel.TAG19, "Init other");
		}
	}

	@Override
	public void callback(int resultCode, Object result) {
		logInitResult(resultCode);
	}
}
