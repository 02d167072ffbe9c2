// Stand-in for the Talletec DwPay SMS billing SDK (com.jni.game): only the members this project calls.
package com.jni.game;

import android.content.Context;

public class SDKInit {

	/** Set by initSdk; DwPay.doPay answers failure until then. */
	public static boolean initialized;

	/** The application context initSdk was given. */
	public static Context context;

	public static void initSdk(Context ctx) {
		context = ctx.getApplicationContext();
		initialized = true;
	}
}
