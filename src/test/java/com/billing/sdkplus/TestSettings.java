/*
 * Resets and edits the SDK's static state through reflection, so that Robolectric tests start
 * clean. reset sets BillingPlus's singleton and AppConfig's cached settings to null. set
 * constructs an AppConfig, which fills that static cache, and then puts one key into the cached
 * JSONObject. A set must therefore follow reset and come before the code that reads the setting.
 */
package com.billing.sdkplus;

import android.content.Context;

import java.lang.reflect.Field;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.AppConfig;

import org.json.JSONObject;

/**
 * Robolectric keeps static fields from one test to the next: this forgets the SDK's singleton (and
 * the channel it picked) and its cached settings, and lets a test change one setting.
 */
public final class TestSettings {

	private TestSettings() {
	}

	/** The next start picks its channel afresh from the shipped settings file. */
	public static void reset() {
		setStatic(BillingPlus.class, "instance", null);
		setStatic(AppConfig.class, "cachedConfig", null);
	}

	/** Changes one top-level setting of the loaded settings file (until the next reset). */
	public static void set(Context context, String key, Object value) {
		// The AppConfig is built only so that cachedConfig is filled; without it, the cast below
		// could meet null.
		new AppConfig(context);
		try {
			((JSONObject) getStatic(AppConfig.class, "cachedConfig")).put(key, value);
		} catch (Exception e) {
			// A missing field or a JSON error becomes an AssertionError, so the test stops at once
			// with the cause instead of running on stale settings.
			throw new AssertionError(e);
		}
	}

	public static Object getStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			// setAccessible lets the private static fields be read and written; the null passed to
			// get and set stands for a static field.
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
