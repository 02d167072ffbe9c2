// Stand-in for the Umeng analytics SDK (com.umeng.analytics): only the members this project calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Counts the game's notices that its process is about to end.
 */
public class MobclickAgent {

	public static int killProcessCount;

	public static synchronized void onKillProcess(Context context) {
		// Only counts; Umeng's SDK saves its pending statistics here.
		killProcessCount++;
	}
}
