// Stand-in for the China Mobile MM statistics agent (com.chinaMobile): only the members this project calls.
package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAgent {

	/** The calls received, in order, as "onResume" / "onPause". */
	public static final List<String> events = new ArrayList<String>();

	public static void onResume(Context context) {
		events.add("onResume");
	}

	public static void onPause(Context context) {
		events.add("onPause");
	}
}
