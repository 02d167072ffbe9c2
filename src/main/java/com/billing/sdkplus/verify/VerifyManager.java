/*
 * Verifies a redeem code by posting it, with the game id and channel code, to the verify endpoint
 * and reporting a state to a VerifyCallback. verify checks the callback and the code on the
 * calling thread, reads the settings from AppConfig there, and starts a VerifyTask. The task posts
 * through HttpClient on a worker, parse maps the reply's errno to a state and type, and
 * onPostExecute hands them to the callback along with the trimmed code. The singleton holds no
 * request state; every call makes a fresh task.
 */
package com.billing.sdkplus.verify;

import android.app.Activity;
import android.os.AsyncTask;

import com.billing.sdkplus.callback.VerifyCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Checks a redeem code with the SDK server. The answer reaches the callback on the main thread
 * as verifyResult(state, code, type):
 * <ul>
 * <li>"3" and the code's type ("7" item code, "8", "9", "10" the three code classes) for a good
 * code,</li>
 * <li>"4" for a wrong code, an empty one (answered at once, without a request) and when the
 * server cannot be asked,</li>
 * <li>"6" for a code that has been used already.</li>
 * </ul>
 * The server answers {"errno":0,"data":{"type":"8"}} for a good code, {"errno":1} for a wrong
 * one and {"errno":2} for a used one.
 */
public class VerifyManager {
	private static final String TAG = VerifyManager.class.getName();

	private static final String VERIFY_URL = "http://paysdk.example/?ct=pc_verify";

	private static final String STATE_PASSED = "3";
	private static final String STATE_WRONG = "4";
	private static final String STATE_USED = "6";

	private static VerifyManager instance;

	/**
	 * synchronized so that threads racing on the first call all get the same instance.
	 */
	public static synchronized VerifyManager getInstance() {
		if (instance == null) {
			instance = new VerifyManager();
		}
		return instance;
	}

	/**
	 * @param activity the calling activity, for the game settings
	 * @param code the code as the player typed it; surrounding blanks are ignored
	 * @param callback receives the result on the main thread
	 */
	public void verify(Activity activity, String code, VerifyCallback callback) {
		// With no callback nothing could receive the result, so no request is sent.
		if (callback == null) {
			Logger.debug(TAG, "兑换码验证回调为空!");
			return;
		}
		String trimmed = code == null ? "" : code.trim();
		if (trimmed.length() == 0) {
			Logger.debug(TAG, "兑换码为空,验证不通过!");
			// An empty code is answered synchronously, before any settings read or network use.
			// For example, "  " trims to "", and the callback gets ("4", "", "").
			callback.verifyResult(STATE_WRONG, trimmed, "");
			return;
		}
		// The settings are read here, on the caller's thread, so the worker only uses the values
		// copied into the task's final fields.
		AppConfig config = new AppConfig(activity);
		new VerifyTask(trimmed, config.getGameId(), config.getChannelCode(), callback).execute();
	}

	/**
	 * Posts the code with the game id and channel code, and turns the reply into a state.
	 */
	private static final class VerifyTask extends AsyncTask<Void, Void, String[]> {
		private final String code;
		private final String gameId;
		private final String channelCode;
		private final VerifyCallback callback;

		VerifyTask(String code, String gameId, String channelCode, VerifyCallback callback) {
			this.code = code;
			this.gameId = gameId;
			this.channelCode = channelCode;
			this.callback = callback;
		}

		@Override
		protected String[] doInBackground(Void... unused) {
			// result stays null when post throws (no connection, a timeout, a non-2xx status), and
			// parse then gives the wrong-code state.
			String result = null;
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("code", code);
				params.put("game_id", gameId);
				params.put("channel_code", channelCode);
				Logger.debug(TAG, "兑换码验证请求!");
				result = HttpClient.post(VERIFY_URL, params, null);
				Logger.debug(TAG, "兑换码验证返回信息:" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parse(result);
		}

		/** The state and type the reply stands for. */
		private static String[] parse(String result) {
			if (result == null) {
				Logger.debug(TAG, "返回信息为空,兑换码验证失败!");
				return new String[] { STATE_WRONG, "" };
			}
			try {
				String errno = HttpClient.getErrno(result);
				// errno is compared as text. For example, {"errno":0,"data":{"type":"8"}} yields
				// {"3","8"}; a missing data object or type yields the type "".
				if ("0".equals(errno)) {
					JSONObject data = new JSONObject(result).optJSONObject("data");
					String type = data == null ? "" : data.optString("type", "");
					return new String[] { STATE_PASSED, type };
				} else if ("2".equals(errno)) {
					// errno "1", any other code, a reply that is not JSON and a reply with no
					// errno all fall through to STATE_WRONG with an empty type.
					return new String[] { STATE_USED, "" };
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.debug(TAG, "返回信息解析错误!");
			}
			return new String[] { STATE_WRONG, "" };
		}

		@Override
		protected void onPostExecute(String[] stateAndType) {
			// parse always returns two elements, so both indexes exist.
			Logger.debug(TAG, "兑换码验证结果:" + stateAndType[0] + ",类型:" + stateAndType[1]);
			// The callback gets the trimmed code, not the text as typed.
			callback.verifyResult(stateAndType[0], code, stateAndType[1]);
		}
	}
}
