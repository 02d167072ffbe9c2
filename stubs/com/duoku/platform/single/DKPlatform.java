// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every call on the caller's thread with a JSON text: init and bdgameInit with
 * {"function_code":5001}, invokePayCenterActivity with {"function_status_code":3011,...} (pay
 * failed) or, when {@link #paid} is set, 3010 (paid), each with the item's id and price.
 */
public class DKPlatform {

	/** function_code of a finished init. */
	private static final int INIT_DONE = 5001;
	/** function_status_code of a paid order. */
	private static final int PAY_SUCCESS = 3010;
	/** function_status_code of a failed payment. */
	private static final int PAY_FAILED = 3011;

	private static final DKPlatform instance = new DKPlatform();

	/** Makes invokePayCenterActivity answer success; only tests set this. */
	public static boolean paid;

	/** The mode of the last init, null before it. */
	public DKPlatformSettings.SdkMode sdkMode;

	/** The debug flag of the last init. */
	public boolean debug;

	/** The item of the latest invokePayCenterActivity call. */
	public GamePropsInfo lastProps;

	/** Set by bdgameInit. */
	public boolean bdgameInitialized;

	/** The statistics calls received, in order, as "resume" / "pause". */
	public final List<String> statisticEvents = new ArrayList<String>();

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean mode, DKPlatformSettings.SdkMode sdkMode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		this.sdkMode = sdkMode;
		this.debug = mode;
		callback.onResponse(initResponse());
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		bdgameInitialized = true;
		callback.onResponse(initResponse());
	}

	/** The two null arguments of the project's only call are not used. */
	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object unused1,
			DKCMMMData mmData, DKCMGBData gbData, Object unused2, IDKSDKCallBack callback) {
		lastProps = props;
		JSONObject json = new JSONObject();
		try {
			json.put("function_status_code", paid ? PAY_SUCCESS : PAY_FAILED);
			json.put("props_id", props.getPropsId());
			json.put("price", props.getPrice());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		callback.onResponse(json.toString());
	}

	public void resumeBaiduMobileStatistic(Context context) {
		statisticEvents.add("resume");
	}

	public void pauseBaiduMobileStatistic(Context context) {
		statisticEvents.add("pause");
	}

	private static String initResponse() {
		JSONObject json = new JSONObject();
		try {
			json.put("function_code", INIT_DONE);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
