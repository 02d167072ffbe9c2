// Stand-in for the Tencent MTA analytics SDK (com.tencent.stat): only the members this project calls.
package com.tencent.stat;

/**
 * Keeps the analytics settings it is given.
 */
public class StatConfig {

	public static String appKey;

	public static String installChannel;

	public static boolean debugEnable;

	public static boolean autoExceptionCaught;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}
}
