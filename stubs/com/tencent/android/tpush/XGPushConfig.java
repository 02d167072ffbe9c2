// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): only the members this project calls.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Keeps the app's push access id and key for XGPushManager.registerPush.
 */
public class XGPushConfig {

	public static long accessId;

	public static String accessKey;

	public static void setAccessId(Context context, long id) {
		accessId = id;
	}

	public static void setAccessKey(Context context, String key) {
		accessKey = key;
	}
}
