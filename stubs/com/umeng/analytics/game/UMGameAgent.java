// Stand-in for the Umeng game analytics SDK (com.umeng.analytics.game): only the members this project calls.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the game reports: debug mode, init, page resumes and pauses, and each pay.
 */
public class UMGameAgent {

	public static boolean debugMode;

	public static boolean initialized;

	public static int resumeCount;

	public static int pauseCount;

	/** Each pay in order, with the keys "money", "item", "number", "price" and "source". */
	public static final List<Map<String, Object>> pays =
			Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
	}

	public static synchronized void onResume(Context context) {
		resumeCount++;
	}

	public static synchronized void onPause(Context context) {
		pauseCount++;
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Map<String, Object> pay = new HashMap<String, Object>();
		pay.put("money", money);
		pay.put("item", item);
		pay.put("number", number);
		pay.put("price", price);
		pay.put("source", source);
		pays.add(pay);
	}
}
