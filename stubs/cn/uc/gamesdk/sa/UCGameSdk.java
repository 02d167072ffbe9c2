// Stand-in for the UC game SDK (cn.uc.gamesdk.sa): only the members this project calls.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();

	/** Code given to the UCCallbackListeners when init is done. */
	private static final int INIT_OK = 0;
	/** Response type given to the SDKCallbackListeners when init is done. */
	private static final int RESPONSE_INIT = 100;

	private final Map<Integer, UCCallbackListener<?>> listeners = new LinkedHashMap<Integer, UCCallbackListener<?>>();
	private final Map<Integer, SDKCallbackListener> sdkListeners = new LinkedHashMap<Integer, SDKCallbackListener>();

	/** True between init and exit. */
	public boolean initialized;

	/** The "app_id" of the last init. */
	public String appId;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, UCCallbackListener<?> listener) {
		listeners.put(type, listener);
	}

	public void setCallback(int type, SDKCallbackListener listener) {
		sdkListeners.put(type, listener);
	}

	/** Marks the SDK initialised and tells every registered listener, on the caller's thread. */
	public void init(Activity activity, Bundle params) {
		appId = params.getString("app_id");
		initialized = true;
		for (UCCallbackListener<?> listener : listeners.values()) {
			listener.callback(INIT_OK, "init ok");
		}
		for (SDKCallbackListener listener : sdkListeners.values()) {
			listener.onSuccessful(RESPONSE_INIT, new Response(RESPONSE_INIT, "init ok"));
		}
	}

	public void exit(Activity activity) {
		initialized = false;
	}
}
