// Stand-in for the Baidu Frontia SDK (com.baidu.frontia): only the members this project calls.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	/** The context given to initFrontiaApplication, null before it. */
	public static Context initializedWith;

	public static void initFrontiaApplication(Context context) {
		initializedWith = context;
	}
}
