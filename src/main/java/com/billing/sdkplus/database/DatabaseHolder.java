/*
 * Lazily builds one SdkDatabaseHelper per process and returns it on every later call.
 * Synchronization stops two threads from creating two helpers. Only the first caller's Context is
 * kept; later ones are ignored.
 */
package com.billing.sdkplus.database;

import android.content.Context;

public final class DatabaseHolder {
	private static SdkDatabaseHelper instance = null;

	public synchronized static SdkDatabaseHelper getInstance(Context context) {
		if (null == instance) {
			instance = new SdkDatabaseHelper(context);
		}
		return instance;
	}
}
