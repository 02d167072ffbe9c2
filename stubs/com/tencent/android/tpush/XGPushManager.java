// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): only the members this project calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Registers the device with the access id and key set in XGPushConfig: a positive id and a
 * non-empty key give the device a push token, anything else leaves it unregistered.
 */
public class XGPushManager {

	/** How many times registerPush was called. */
	public static int registerCalls;

	/** The access id of the last successful registration; 0 before any. */
	public static long registeredAccessId;

	/** The device token of the last successful registration; null before any. */
	public static String token;

	public static void registerPush(Context context) {
		registerCalls++;
		if (XGPushConfig.accessId > 0 && !TextUtils.isEmpty(XGPushConfig.accessKey)) {
			registeredAccessId = XGPushConfig.accessId;
			// The token is a random UUID made on the device, while the XG push SDK gets its token
			// from Tencent's push service.
			token = UUID.randomUUID().toString().replace("-", "");
		}
	}
}
