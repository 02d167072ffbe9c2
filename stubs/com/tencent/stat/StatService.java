// Stand-in for the Tencent MTA analytics SDK (com.tencent.stat): only the members this project calls.
package com.tencent.stat;

import android.content.Context;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps what the game reports: the start, page resumes and pauses, and each custom event with a
 * copy of its properties.
 */
public class StatService {

	/** The app key the service was last started with; null before a start. */
	public static String startedAppKey;

	/** The MTA version the last start asked for. */
	public static String startedVersion;

	public static int resumeCount;

	public static int pauseCount;

	/** The custom events in order: event id, and a copy of the properties given with it. */
	public static final List<Map.Entry<String, Properties>> events =
			Collections.synchronizedList(new ArrayList<Map.Entry<String, Properties>>());

	/**
	 * Fails with an empty app key or version; the service then stays as it was.
	 */
	public static void startStatService(Context context, String appKey, String requiredVersion)
			throws MtaSDkException {
		if (TextUtils.isEmpty(appKey)) {
			throw new MtaSDkException("MTA app key is empty");
		}
		if (TextUtils.isEmpty(requiredVersion)) {
			throw new MtaSDkException("MTA version is empty");
		}
		startedAppKey = appKey;
		startedVersion = requiredVersion;
	}

	public static synchronized void onResume(Context context) {
		resumeCount++;
	}

	public static synchronized void onPause(Context context) {
		pauseCount++;
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		Properties copy = new Properties();
		if (properties != null) {
			copy.putAll(properties);
		}
		events.add(new AbstractMap.SimpleImmutableEntry<String, Properties>(eventId, copy));
	}
}
