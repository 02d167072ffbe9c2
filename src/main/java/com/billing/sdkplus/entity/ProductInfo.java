/*
 * Parses a user-info JSON reply into a qid, a name and the JSON it read them from. parse is the
 * only way to build an instance. hasQid and hasUserId both report whether the id is non-empty.
 */
package com.billing.sdkplus.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 360 user that a login's access token belongs to, read from the reply of
 * openapi.360.cn/user/me.json: {"id":"…","name":"…","avatar":"…","sex":"…","area":"…","nick":"…"}.
 * A reply that wraps these fields in "data" is read the same way. The "id" is the user's qid.
 */
public class ProductInfo {
	private String qihooUserId;
	private String userName;
	private String json;

	/**
	 * @param response the reply body
	 * @return the user, or null when the reply is no JSON object. A reply without an id (e.g. an
	 *         error reply) gives a user for which hasQid is false.
	 */
	public static ProductInfo parse(String response) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(response);
			// Unwraps "data" only when there is no top-level "id" and "data" is an object. A reply
			// with both keeps the top level.
			if (!object.has("id") && object.optJSONObject("data") != null) {
				object = object.getJSONObject("data");
			}
			ProductInfo info = new ProductInfo();
			// isNull is true both for an absent key and for JSON null, so either gives null
			// instead of the text "null". A numeric id such as 123 becomes "123" through
			// optString.
			info.qihooUserId = object.isNull("id") ? null : object.optString("id");
			info.userName = object.isNull("name") ? null : object.optString("name");
			// This keeps the object that was actually read, which is the inner "data" object when
			// the reply was unwrapped.
			info.json = object.toString();
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** True when the reply named the user's qid. */
	public boolean hasQid() {
		return !TextUtils.isEmpty(qihooUserId);
	}

	/** True when a user id is known; the user id is the qid. */
	public boolean hasUserId() {
		return hasQid();
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public String getUserName() {
		return userName;
	}

	/** The user's fields as JSON, as the reply gave them. */
	@Override
	public String toString() {
		return json;
	}
}
