/*
 * Sends a profile change to the server on an AsyncTask and applies it locally when the server
 * accepts it. doInBackground encrypts the params string with a key derived from a fresh random
 * value, posts both, and returns the raw response, or null on any exception. onPostExecute runs on
 * the UI thread and reads errno and data.message. Status "0" sets newPhone on the shared KWUser,
 * saves it and reports "19" with the user. Any other status, a null response or a JSON error
 * reports "20" with a null user.
 */
package com.billing.sdkplus.account;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplus.callback.ChangeCallback;
import com.billing.sdkplus.crypto.AesUtil;
import com.billing.sdkplus.util.Base64Encoder;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Raw AsyncTask: the arguments passed to execute are ignored, and only the constructor's params
 * string is sent.
 */
public class UserInfoUpdateTask extends AsyncTask {
	private static final String TAG = UserInfoUpdateTask.class.getName();
	private Context context;
	private String params;
	private KWUser user;
	private ChangeCallback callback;
	/**
	 * Only the phone is written back to user on success; other changes carried in params are not
	 * applied locally.
	 */
	private String newPhone;

	public UserInfoUpdateTask(Context context, String params, KWUser user,
			String newPhone, ChangeCallback callback) {
		this.context = context;
		this.params = params;
		this.user = user;
		this.callback = callback;
		this.newPhone = newPhone;
	}

	private String requestUpdate() {
		Logger.log(TAG, "进行异步修改信息操作!");
		String response = null;
		try {
			// The random value is sent along and also derives the encryption key
			String random = IdGenerator.generate();
			// The key is the Base64 text of CipherUtil's digest of random, so it is fully
			// determined by the value posted as "s". Changing either step changes the key.
			byte[] digest = CipherUtil.digest(random);
			String key = Base64Encoder.encode(digest);
			String content = AesUtil.encrypt(params, key);
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("u", content);
			parameter.put("s", random);
			Logger.log(TAG, "服务器修改信息请求!");
			response = HttpClient.post(
					"http://sdk-api.example/?ct=pc_charts&ac=update_user",
					parameter, null);

			Logger.log(TAG, "修改信息返回信息:" + response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private void handleResponse(String response) {
		try {
			super.onPostExecute(response);
			if (response == null) {
				Logger.log(TAG, "返回信息为空,修改信息失败!");
				callback.onChangeResult("20", null, "返回信息为空,修改信息失败!");
			} else {
				String status = HttpClient.getErrno(response);
				String data = JsonUtil.getString(response, "data");
				String message = JsonUtil.getString(data, "message");
				if ("0".equals(status)) {

					Logger.log(TAG, "获取信息成功,返回码为0,修改信息成功!");
					user.setPhone(newPhone);
					AccountManager.saveUser(context, user);

					callback.onChangeResult("19", user, message);

				} else {
					Logger.log(TAG, "获取信息成功,修改信息失败!");
					callback.onChangeResult("20", null, message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log(TAG, "返回信息解析错误!");
			callback.onChangeResult("20", null, "返回信息解析错误!");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestUpdate();
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast is valid because doInBackground only returns a String or null.
		String response = (String) result;
		try {
			super.onPostExecute(response);
			if (response == null) {
				Logger.log(TAG, "返回信息为空,修改信息失败!");
				callback.onChangeResult("20", null, "返回信息为空,修改信息失败!");
			} else {
				// A JSONException from any of these three reads lands in the catch below, so a
				// malformed body reports failure without touching user.
				String status = HttpClient.getErrno(response);
				String data = JsonUtil.getString(response, "data");
				String message = JsonUtil.getString(data, "message");
				if ("0".equals(status)) {

					Logger.log(TAG, "获取信息成功,返回码为0,修改信息成功!");
					// The caller's KWUser object is changed in place, so the caller sees the new
					// phone even before the callback runs.
					user.setPhone(newPhone);
					AccountManager.saveUser(context, user);

					callback.onChangeResult("19", user, message);

				} else {
					Logger.log(TAG, "获取信息成功,修改信息失败!");
					callback.onChangeResult("20", null, message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log(TAG, "返回信息解析错误!");
			callback.onChangeResult("20", null, "返回信息解析错误!");
		}
	}

}
