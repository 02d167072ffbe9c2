/*
 * Keeps a single registered account on the device. register builds a JSON request from device and
 * app configuration and hands it to RegisterTask, which calls saveUser when the request succeeds.
 * saveUser serializes the user with JsonUtil, AES-encrypts it and writes it to one preference
 * entry. loadLocalUser reads that entry, decrypts it and rebuilds the user with parseUser, and
 * isLoggedIn only tests whether that load returns non-null. changePhone builds a small JSON body
 * and passes the network call to UserInfoUpdateTask.
 */
package com.billing.sdkplus.account;

import android.content.Context;

import com.billing.sdkplus.callback.ChangeCallback;
import com.billing.sdkplus.callback.LoginCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.crypto.AesUtil;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */
public class AccountManager {

	private static String updateUrl = "http://sdk-api.example/?ct=pc_charts&ac=update_user";
	private static String indexUrl = "http://sdk-api.example/?ct=pc_charts&ac=index";
	private static final String logTag = AccountManager.class.getName();

	/**
	 * 账号注册
	 * @param context
	 * @param uname  用户名
	 * @param phone	 手机号码
	 * @param callback  回调函数
	 */
	public static void register(Context context, String uname, String phone, LoginCallback callback){
		// user receives every value that goes into json, so the same data can be saved locally
		// once the server returns a uid.
		KWUser user = new KWUser();
		AppConfig config = new AppConfig(context);
		
		String params = null;
		JSONObject json = new JSONObject();
		try {
			json.put("uname", uname);
			user.setUserName(uname);
			
			// The password is a hash of the device code plus a freshly generated id, so each call
			// makes a new one that the user never types; it is both sent and stored with the user.
			String pwd = CipherUtil.hash(DeviceInfo.getMobileCode(context) + IdGenerator.generate());
			json.put("password", pwd);
			user.setPwd(pwd);
			
			json.put("phone", phone);
			user.setPhone(phone);
			
			String channelId = config.getChannelId();
			json.put("channel_id", channelId);
			user.setChannelId(channelId);
			
			String gameId = config.getGameId();
			json.put("game_id", gameId);
			user.setGameId(gameId);
			
			String gameVersion = DeviceInfo.getVersionName(context);
			json.put("version", gameVersion);
			user.setGameVersion(gameVersion);
			
			String operator = DeviceInfo.getOperator(context);
			json.put("operator", operator);
			user.setOperate(operator);
			
			String mobileCode = DeviceInfo.getMobileCode(context);
			json.put("mobile", mobileCode);
			user.setMobileCode(mobileCode);
			
			params = json.toString();
			Logger.debug(logTag, "生成登录参数");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(logTag, "生成参数json格式错误!");
		} catch (Exception e){
			e.printStackTrace();
			Logger.debug(logTag, "获取应用版本错误!");
		}

		Logger.debug(logTag, "开始进行登录操作!");
		// params stays null if building the JSON failed; the task is started anyway and reports
		// the outcome through callback.
		RegisterTask regTask = new RegisterTask(context, params, user, callback);
		regTask.execute();
	}

	/**
	 * Logged in means only that a stored user could be loaded; no server check is made.
	 */
	public static boolean isLoggedIn(Context context){
		boolean flag;
		if(loadLocalUser(context) != null){
			Logger.debug(logTag, "用户已登录!");
			flag = true;
		} else {
			Logger.debug(logTag, "用户未登录!");
			flag = false;
		}
		
		return flag;
	}
	
	/**
	 * Each field is read by key from the decrypted string, and a JSONException from any read
	 * aborts the whole parse and propagates to loadLocalUser.
	 */
	private static KWUser parseUser(String jsonStr) throws JSONException{
		KWUser user = new KWUser();
		
		user.setChannelId(JsonUtil.getString(jsonStr, "channelId"));
		user.setGameId(JsonUtil.getString(jsonStr, "gameId"));
		user.setGameVersion(JsonUtil.getString(jsonStr, "gameVersion"));
		user.setMobileCode(JsonUtil.getString(jsonStr, "mobileCode"));
		user.setOperate(JsonUtil.getString(jsonStr, "operate"));
		user.setUserId(JsonUtil.getString(jsonStr, "userId"));
		user.setUserName(JsonUtil.getString(jsonStr, "userName"));
		user.setPhone(JsonUtil.getString(jsonStr, "phone"));
		user.setPwd(JsonUtil.getString(jsonStr, "pwd"));
		
		Logger.debug(logTag, "LocalUser:" + user.getUserId());
		return user;
	}
	
	/**
	 * Returns null when the entry is missing or empty, or when parsing throws a JSONException,
	 * which is printed and swallowed.
	 */
	public static KWUser loadLocalUser(Context context){
		KWUser user = null;

		try {
			String userJsonStr = null;

			// Uses the same "userInfo" and "active_type" names that saveUser writes with, so the
			// two calls must change together.
			String encLoginInfo = PreferenceStore.getPreference(context, "userInfo", "active_type");
			if (encLoginInfo != null && !encLoginInfo.equals("")) {
				userJsonStr = AesUtil.decrypt(encLoginInfo, "AES_KEY_16_BYTES");
				user = parseUser(userJsonStr);
				return user;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return user;
	}

	/**
	 * 保存用户信息
	 * @param context
	 * @param user
	 */
	public static void saveUser(Context context, KWUser user) {
		Logger.debug(logTag, "保存用户信息!");
		
		String userJsonStr = JsonUtil.toJson(user);

		String key = "AES_KEY_16_BYTES";
		// This is the same key that loadLocalUser decrypts with; changing one without the other
		// makes stored users unreadable.
		String encLoginInfo = AesUtil.encrypt(userJsonStr, key);
		// Writing under fixed names replaces any earlier stored user, so only one account is kept.
		PreferenceStore.setPreference(context, "userInfo", encLoginInfo, "active_type");
	}

	/**
	 * Only user_id and phone are sent; the user object and the new phone go to UserInfoUpdateTask,
	 * which makes the request and calls back.
	 */
	public static void changePhone(Context context, KWUser user, String phone, ChangeCallback callback) {
		String params = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user.getUserId());
			json.put("phone", phone);
			
			params = json.toString();
			Logger.debug(logTag, "生成登录参数:" + params);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(logTag, "生成参数json格式错误!");
		}

		Logger.debug(logTag, "开始进行登录操作!");
		UserInfoUpdateTask updateUserTask = new UserInfoUpdateTask(context, params, user, phone, callback);
		updateUserTask.execute();
	}
}
