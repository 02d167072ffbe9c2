// Stand-in for the "Sys" (银河) pay platform SDK (com.android.sys): only the members this project calls.
package com.android.sys;

import android.content.Context;

import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;

public class SysPlatform {

	/** Result code of a paid order. */
	private static final int RESULT_SUCCESS = 0;
	/** Result code when no way to pay is available: what this stand-in answers unpaid. */
	public static final int RESULT_NO_PAY_METHOD = 8009;

	private static final SysPlatform instance = new SysPlatform();

	/** Makes sysUniPay answer success; only tests set this. */
	public static boolean paid;

	/** The order of the latest sysUniPay call. */
	public static SysInfo lastInfo;

	/** The app info of the last sysInit, null before it. */
	public SysAppInfo appInfo;

	public static SysPlatform getInstance() {
		return instance;
	}

	public void sysInit(SysAppInfo info) {
		appInfo = info;
	}

	/**
	 * Answers on the caller's thread with the order passed in: {@link #RESULT_NO_PAY_METHOD}, or 0
	 * when {@link #paid} is set.
	 */
	public void sysUniPay(Context context, SysInfo info, SysCallbackListener<SysInfo> listener) {
		lastInfo = info;
		if (paid) {
			listener.callback(RESULT_SUCCESS, info);
		} else {
			listener.callback(RESULT_NO_PAY_METHOD, info);
		}
	}
}
