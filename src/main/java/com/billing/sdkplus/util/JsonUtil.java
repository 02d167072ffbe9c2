/*
 * Wraps org.json for two jobs, with no shared state. getString reads one key of a JSON object text
 * and returns nested values as text, so callers can go down one level per call. toJson turns a
 * KWUser into the flat JSON object text that is stored on the device.
 */
package com.billing.sdkplus.util;

import com.billing.sdkplus.account.KWUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading the SDK server's JSON answers and storing the local user as JSON.
 */
public class JsonUtil {

	private static final String TAG = JsonUtil.class.getName();

	/**
	 * The value under key in the JSON object text; an object or array value comes back as its
	 * JSON text, so answers can be read level by level, e.g. getString(getString(body, "data"),
	 * "message").
	 *
	 * @throws JSONException if the text is null or not a JSON object, or the key is missing
	 */
	public static String getString(String json, String key) throws JSONException {
		if (json == null) {
			throw new JSONException("no JSON text to read \"" + key + "\" from");
		}
		// A nested object comes back as its compact JSON text, which a further getString call can
		// parse again.
		return new JSONObject(json).getString(key);
	}

	/**
	 * The user's fields under the names AccountManager reads back (channelId, gameId,
	 * gameVersion, mobileCode, operate, userId, userName, phone, pwd); a null field is written
	 * as "".
	 */
	public static String toJson(KWUser user) {
		JSONObject json = new JSONObject();
		try {
			// Each field goes through valueOf first, so no put receives a null value.
			json.put("channelId", valueOf(user.getChannelId()));
			json.put("gameId", valueOf(user.getGameId()));
			json.put("gameVersion", valueOf(user.getGameVersion()));
			json.put("mobileCode", valueOf(user.getMobileCode()));
			json.put("operate", valueOf(user.getOperate()));
			json.put("userId", valueOf(user.getUserId()));
			json.put("userName", valueOf(user.getUserName()));
			json.put("phone", valueOf(user.getPhone()));
			json.put("pwd", valueOf(user.getPwd()));
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(TAG, "用户信息转换JSON失败！");
		}
		return json.toString();
	}

	/**
	 * null maps to "" because JSONObject.put with a null value removes the key; without this, a
	 * null field would be missing from the stored text instead of empty.
	 */
	private static String valueOf(String value) {
		return value == null ? "" : value;
	}

}
