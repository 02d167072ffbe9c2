// Stand-in for the Tencent AG SDK (com.tencent.agsdk): only the members this project calls.
package com.tencent.agsdk.api;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what the game gives it: the lifecycle calls, the listener and the scroll notice shown.
 */
public class AGSDKApi {

	/** The lifecycle calls in order, by name: "onCreate", "onResume", "onPause", "onStop", "onDestroy", "onNewIntent". */
	public static final List<String> lifecycle = Collections.synchronizedList(new ArrayList<String>());

	/** The listener set last. */
	public static AGSDKListener listener;

	/** The intent given to the last onNewIntent. */
	public static Intent lastIntent;

	/** The name of the notice shown; null when none is shown or it was hidden. */
	public static String notice;

	public static void onCreate(Activity activity) {
		lifecycle.add("onCreate");
	}

	public static void onResume(Activity activity) {
		lifecycle.add("onResume");
	}

	public static void onPause(Activity activity) {
		lifecycle.add("onPause");
	}

	public static void onStop(Activity activity) {
		lifecycle.add("onStop");
	}

	public static void onDestroy(Activity activity) {
		lifecycle.add("onDestroy");
	}

	public static void onNewIntent(Intent intent) {
		lifecycle.add("onNewIntent");
		lastIntent = intent;
	}

	public static void setListener(AGSDKListener agsdkListener) {
		listener = agsdkListener;
	}

	public static void showNotice(String noticeName) {
		notice = noticeName;
	}

	public static void hideScrollNotice() {
		notice = null;
	}
}
