/*
 * Sends the SDK's messages to logcat. debug output depends on a single flag, while log, error and
 * print always write. The flag is volatile, so a setDebug made on one thread is seen by the
 * AsyncTask workers that log.
 */
package com.billing.sdkplus.util;

import android.util.Log;

/**
 * The SDK's log output over android.util.Log. debug lines are written only after setDebug(true)
 * (BillingPlus.init passes the game's debug flag); log and error lines are always written.
 */
public class Logger {

	private static volatile boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/**
	 * Debug output, written only in debug mode.
	 */
	public static void debug(String tag, String msg) {
		if (debug) {
			// String.valueOf writes a null message as the text "null" instead of passing null to
			// Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * Information that is always written.
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Plain text without a tag, written to standard output (logcat tag "System.out").
	 */
	public static void print(String msg) {
		// Goes straight to System.out, so it ignores the debug flag and carries no tag of its own.
		System.out.println(msg);
	}

}
