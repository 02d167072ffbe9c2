// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk): only the members this project calls.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Charges nothing. miUniPay answers at once on the caller's thread with PAY_FAILURE (-18003), or
 * SUCCESS when a test set paid; it answers PAY_FAILURE as well before Init or for an empty product
 * code. miLogin answers SUCCESS with an account made from the app id and a new session id after
 * Init, LOGIN_FAILURE (-102) before it.
 */
public class MiCommplatform {

	public static final int SUCCESS = 0;
	public static final int PAY_FAILURE = -18003;
	public static final int LOGIN_FAILURE = -102;

	/** only tests set this */
	public static boolean paid;

	/** The product code of the latest miUniPay call. */
	public static String lastProductCode;

	/** Set by Init. */
	public static boolean initialized;

	/** The app id Init was given. */
	public static String appId;

	private static MiCommplatform instance;

	private MiCommplatform() {
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		appId = appInfo.getAppId();
		initialized = true;
	}

	public static synchronized MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (!initialized) {
			listener.finishLoginProcess(LOGIN_FAILURE, null);
			return;
		}
		// The uid is the app id's hashCode kept as an unsigned 32-bit value, so it is never
		// negative and is the same for every login; Xiaomi's SDK returns the signed-in user's own
		// uid.
		long uid = appId == null ? 0 : appId.hashCode() & 0xffffffffL;
		listener.finishLoginProcess(SUCCESS, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		String code = buyInfo.getProductCode();
		lastProductCode = code;
		if (initialized && paid && code != null && code.length() > 0) {
			listener.finishPayProcess(SUCCESS);
		} else {
			listener.finishPayProcess(PAY_FAILURE);
		}
	}
}
