/*
 * Runs registration off the main thread and reports back on it. doInBackground calls
 * requestRegister, which encrypts the prepared JSON and posts it. onPostExecute then parses the
 * reply, stores the user on success and calls the LoginCallback. The callback gets "11" with the
 * user on success and "12" with null otherwise.
 */
package com.billing.sdkplus.account;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplus.callback.LoginCallback;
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
 * 账号注册（异步执行）
 */
@SuppressWarnings("deprecation")
public class RegisterTask extends AsyncTask{
	private static final String logTag = RegisterTask.class.getName();
	private Context context;
	private String params;
	/**
	 * Filled in by AccountManager.register; only its user id is set here, just before it is saved.
	 */
	private KWUser user;
	private LoginCallback callback;
	
	public RegisterTask(Context ctx, String params, KWUser user, LoginCallback callback){
		this.context = ctx;
		this.params = params;
		this.user = user;
		this.callback = callback;
	}
	
	/**
	 * 注册账号
	 */
	private String requestRegister(){
		Logger.debug(logTag, "进行异步登录注册操作!");
		String retJson = null;
		try {
			// A fresh seed is made for each request: its hash, Base64-encoded, is the AES key for
			// the body, and the seed itself is sent unencrypted as "s" next to the ciphertext "u".
			String seed = IdGenerator.generate();
			String key = CipherUtil.hash(seed);
			String encKey = Base64Encoder.encode(key);
			
			String content = AesUtil.encrypt(this.params, encKey);
			
			Map<String, Object> pairs = new HashMap<String, Object>();
			pairs.put("u", content);
			pairs.put("s", seed);

			Logger.debug(logTag, "服务器登录注册请求!");
			retJson = HttpClient.post("http://sdk-api.example/?ct=pc_charts&ac=index", pairs, null);
			Logger.debug(logTag, "登录注册返回信息:" + retJson);
			
			return retJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retJson;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return requestRegister();
	}		
		
	
	@Override
	protected void onPostExecute(Object result) {
		String retJson = (String) result;
		
		try {
			super.onPostExecute(result);

			if (retJson == null) {
				Logger.debug(logTag, "返回信息为空,登录注册失败!");
				callback.onLoginResult("12", null, "返回信息为空,登录注册失败!");
			} else {
				// 获取返回码和错误信息
				String retCode = HttpClient.getErrno(retJson);
				// Both uid and message are read from the nested data object, not from the top
				// level of the reply.
				String data = JsonUtil.getString(retJson, "data");
				String errInfo = JsonUtil.getString(data, "message");
				
				// Only errno "0" counts as success; the user is saved before the callback, so
				// isLoggedIn already returns true when the callback runs.
				if ("0".equals(retCode)) {
					Logger.debug(logTag, "获取信息成功,返回码为0,登录注册成功!");
					String userId = JsonUtil.getString(data, "uid");
					user.setUserId(userId);
					
					AccountManager.saveUser(context, user);
					callback.onLoginResult("11", user, errInfo);
				} else {
					Logger.debug(logTag, "获取信息成功,登录注册失败!");
					callback.onLoginResult("12", null, errInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			Logger.debug(logTag, "返回信息解析错误!");
			// A reply that cannot be parsed is reported as failure with no message.
			callback.onLoginResult("12", null, null);
		}
		
	}
}
