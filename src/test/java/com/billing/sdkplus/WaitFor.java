/*
 * Polls a condition for tests whose work runs on AsyncTask threads. Before every check it runs the
 * main looper's queued work, so onPostExecute callbacks are delivered. record builds on until: it
 * waits for a pay record of the given type to reach SdkServer and then returns it.
 */
package com.billing.sdkplus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Waits for work on AsyncTask threads: runs the main looper's posted work until the condition holds. */
public final class WaitFor {

	private WaitFor() {
	}

	/** Gives up after about 15 s, counted in sleeps: Robolectric's clock stands still while waiting. */
	public static void until(BooleanSupplier condition) {
		for (int sleeps = 0; ; sleeps++) {
			// idle runs what worker threads posted to the paused main looper, including AsyncTask
			// results; without it the callbacks would never run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// 750 sleeps of 20 ms give the 15 s limit; the time spent in idle and in the checks
			// comes on top.
			if (sleeps == 750) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The first pay record of this type that reaches the SDK server. */
	public static Map<String, String> record(SdkServer server, String type) {
		until(() -> first(server, type) != null);
		// until returns nothing, so the record is looked up again once it is known to exist.
		return first(server, type);
	}

	private static Map<String, String> first(SdkServer server, String type) {
		return server.records().stream().filter(r -> type.equals(r.get("type"))).findFirst().orElse(null);
	}
}
