package com.billing.sdkplus.account;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplus.callback.ChangeCallback;
import com.billing.sdkplus.crypto.AesUtil;
import com.billing.sdkplus.util.Base64Util;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.HttpHelper;
import com.billing.sdkplus.util.IdUtil;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UserInfoUpdateTask extends AsyncTask {
	private static final String TAG = UserInfoUpdateTask.class.getName();
	private Context context;
	private String token;
	private KWUser user;
	private ChangeCallback callback;
	private String newPhone;

	public UserInfoUpdateTask(Context context, String token, KWUser user,
			String newPhone, ChangeCallback callback) {
		this.context = context;
		this.token = token;
		this.user = user;
		this.callback = callback;
		this.newPhone = newPhone;
	}

	private String requestUpdate() {
		LogUtil.log(TAG, "进行异步修改信息操作!");
		String response = null;
		try {
			// The random value is sent along and also derives the encryption key
			String random = IdUtil.generate();
			byte[] md5_16 = CipherUtil.digest(random);
			String encode_md5_16 = Base64Util.encode(md5_16);
			String param = AesUtil.encrypt(token, encode_md5_16);
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("u", param);
			parameter.put("s", random);
			LogUtil.log(TAG, "服务器修改信息请求!");
			response = HttpHelper.request(
					"http://sdk-api.example/?ct=pc_charts&ac=update_user",
					parameter, null);

			LogUtil.log(TAG, "修改信息返回信息:" + response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private void handleResponse(String response) {
		try {
			super.onPostExecute(response);
			if (response == null) {
				LogUtil.log(TAG, "返回信息为空,修改信息失败!");
				callback.onChangeResult("20", null, "返回信息为空,修改信息失败!");
			} else {
				String status = HttpHelper.getStatus(response);
				String data = JsonUtil.getString(response, "data");
				String message = JsonUtil.getString(data, "message");
				if ("0".equals(status)) {

					LogUtil.log(TAG, "获取信息成功,返回码为0,修改信息成功!");
					user.setPhone(newPhone);
					AccountManager.saveUser(context, user);

					callback.onChangeResult("19", user, message);

				} else {
					LogUtil.log(TAG, "获取信息成功,修改信息失败!");
					callback.onChangeResult("20", null, message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.log(TAG, "返回信息解析错误!");
			callback.onChangeResult("20", null, "返回信息解析错误!");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestUpdate();
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		try {
			super.onPostExecute(response);
			if (response == null) {
				LogUtil.log(TAG, "返回信息为空,修改信息失败!");
				callback.onChangeResult("20", null, "返回信息为空,修改信息失败!");
			} else {
				String status = HttpHelper.getStatus(response);
				String data = JsonUtil.getString(response, "data");
				String message = JsonUtil.getString(data, "message");
				if ("0".equals(status)) {

					LogUtil.log(TAG, "获取信息成功,返回码为0,修改信息成功!");
					user.setPhone(newPhone);
					AccountManager.saveUser(context, user);

					callback.onChangeResult("19", user, message);

				} else {
					LogUtil.log(TAG, "获取信息成功,修改信息失败!");
					callback.onChangeResult("20", null, message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.log(TAG, "返回信息解析错误!");
			callback.onChangeResult("20", null, "返回信息解析错误!");
		}
	}

}
