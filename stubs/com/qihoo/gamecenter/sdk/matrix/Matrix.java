// Stand-in for the Qihoo 360 game SDK (com.qihoo.gamecenter.sdk): only the members this project calls.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers each request intent, chosen by its "function_code" extra, at once on the calling thread
 * with the JSON the SDK gives its callback. There is no UI: login and account switch succeed, pay
 * answers unpaid. A null callback gets no answer.
 */
public class Matrix {

	/** Every access token that login or account switch gave out and that is not logged out, with its qid. */
	public static final Map<String, String> issuedTokens = new ConcurrentHashMap<String, String>();

	/** Pay answers paid (error_code 0) instead of failed (error_code 1); only tests set this. */
	public static boolean paid;

	/** Login and account switch answer cancelled (errno -1) and quit answers "back to the game"; only tests set this. */
	public static boolean cancelled;

	/** True from init until destroy. */
	public static boolean initialized;

	/** The last intent given to execute or invokeActivity. */
	public static Intent lastIntent;

	private static long lastQid = 100000000L;
	// every qid made up so far
	private static final Set<String> qids = new HashSet<String>();
	// the account this device logs in with, kept across logout
	private static String accountQid;
	// the token of the logged-in session, null when logged out
	private static String sessionToken;
	// topnid -> (qid -> last uploaded score)
	private static final Map<String, Map<String, Long>> scores = new HashMap<String, Map<String, Long>>();

	public static void init(Activity activity) {
		initialized = true;
	}

	public static void destroy(Activity activity) {
		initialized = false;
	}

	/**
	 * The game's 360 app key, from the manifest meta-data "QHOPENSDK_APPKEY"; null when it is not there.
	 */
	public static String getAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString("QHOPENSDK_APPKEY");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch(intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch(intent, callback);
	}

	private static void dispatch(Intent intent, IDispatcherCallback callback) {
		String data;
		try {
			data = answer(intent);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (callback != null) {
			callback.onFinished(data);
		}
	}

	private static synchronized String answer(Intent intent) throws JSONException {
		lastIntent = intent;
		switch (intent.getIntExtra("function_code", 0)) {
		case 257:
			return login(false);
		case 258:
			return login(true);
		case 265:
			return logout();
		case 515:
			return userInfo(intent.getStringExtra("qid"));
		case 516:
			return uploadScore(intent.getStringExtra("score"), intent.getStringExtra("topnid"));
		case 517:
			return inviteFriend(intent.getStringExtra("phone"));
		case 518:
			return contacts(intent.getStringExtra("start"), intent.getStringExtra("count"));
		case 521:
			return ranking(intent.getStringExtra("topnid"), intent.getStringExtra("orderby"), false, "0", null);
		case 522:
			return ranking(intent.getStringExtra("topnid"), intent.getStringExtra("orderby"), true,
					intent.getStringExtra("start"), intent.getStringExtra("count"));
		case 526:
			// no contacts can be picked without a UI
			return new JSONObject().put("errno", 0).put("invite_count", 0).toString();
		case 527:
		case 2049:
			return new JSONObject().put("errno", 0).toString();
		case 1025:
			return pay(intent);
		case 2050:
			return cancelled ? new JSONObject().put("which", 0).put("label", "返回游戏").toString()
					: new JSONObject().put("which", 2).put("label", "退出游戏").toString();
		case 2069:
			return share(intent.getStringExtra("share_title"), intent.getStringExtra("share_desc"));
		default:
			return error(1, "不支持的功能");
		}
	}

	/**
	 * A fresh token for this device's account; switching makes up a new account and ends the old session.
	 */
	private static String login(boolean switchAccount) throws JSONException {
		if (cancelled) {
			return error(-1, "用户取消");
		}
		if (switchAccount || accountQid == null) {
			accountQid = String.valueOf(++lastQid);
			qids.add(accountQid);
		}
		if (switchAccount && sessionToken != null) {
			issuedTokens.remove(sessionToken);
		}
		sessionToken = UUID.randomUUID().toString().replace("-", "");
		issuedTokens.put(sessionToken, accountQid);
		JSONObject data = new JSONObject().put("access_token", sessionToken);
		return new JSONObject().put("errno", 0).put("data", data).toString();
	}

	private static String logout() throws JSONException {
		if (sessionToken != null) {
			issuedTokens.remove(sessionToken);
			sessionToken = null;
		}
		return new JSONObject().put("errno", 0).toString();
	}

	private static String sessionQid() {
		return sessionToken == null ? null : issuedTokens.get(sessionToken);
	}

	private static String userInfo(String qid) throws JSONException {
		if (TextUtils.isEmpty(qid) || !qids.contains(qid)) {
			return error(1, "用户不存在");
		}
		JSONObject data = new JSONObject().put("qid", qid);
		return new JSONObject().put("errno", 0).put("data", data).toString();
	}

	private static String uploadScore(String score, String topNid) throws JSONException {
		String qid = sessionQid();
		if (qid == null) {
			return error(4010201, "access_token 失效");
		}
		if (TextUtils.isEmpty(topNid)) {
			return error(1, "排行榜为空");
		}
		long value;
		try {
			value = Long.parseLong(score);
		} catch (NumberFormatException e) {
			return error(1, "分数无效");
		}
		Map<String, Long> board = scores.get(topNid);
		if (board == null) {
			board = new HashMap<String, Long>();
			scores.put(topNid, board);
		}
		board.put(qid, value);
		return new JSONObject().put("errno", 0).toString();
	}

	/**
	 * The uploaded scores of a board, best first ("asc" orders lowest first), from start for count
	 * entries (all when count is null). The only friend a player has here is the player.
	 */
	private static String ranking(String topNid, String orderBy, boolean friendsOnly, String start,
			String count) throws JSONException {
		String qid = sessionQid();
		if (friendsOnly && qid == null) {
			return error(4010201, "access_token 失效");
		}
		int from;
		int size;
		try {
			from = Integer.parseInt(start);
			size = count == null ? Integer.MAX_VALUE : Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return error(1, "参数错误");
		}
		if (from < 0 || size < 0) {
			return error(1, "参数错误");
		}
		List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>();
		Map<String, Long> board = scores.get(topNid);
		if (board != null) {
			for (Map.Entry<String, Long> entry : board.entrySet()) {
				if (!friendsOnly || entry.getKey().equals(qid)) {
					entries.add(entry);
				}
			}
		}
		final boolean ascending = "asc".equalsIgnoreCase(orderBy);
		Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
			@Override
			public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
				return ascending ? a.getValue().compareTo(b.getValue()) : b.getValue().compareTo(a.getValue());
			}
		});
		JSONArray list = new JSONArray();
		for (int i = from; i < entries.size() && i - from < size; i++) {
			list.put(new JSONObject().put("rank", i + 1).put("qid", entries.get(i).getKey())
					.put("score", entries.get(i).getValue()));
		}
		JSONObject data = new JSONObject().put("total", entries.size()).put("list", list);
		return new JSONObject().put("errno", 0).put("data", data).toString();
	}

	private static String inviteFriend(String phone) throws JSONException {
		if (TextUtils.isEmpty(phone)) {
			return error(1, "手机号为空");
		}
		return new JSONObject().put("errno", 0).toString();
	}

	/**
	 * The address book's friends that can be invited: there is no address book here, so none.
	 */
	private static String contacts(String start, String count) throws JSONException {
		try {
			Integer.parseInt(start);
			Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return error(1, "参数错误");
		}
		JSONObject data = new JSONObject().put("status", "1").put("total", 0).put("list", new JSONArray());
		return new JSONObject().put("errno", 0).put("data", data).toString();
	}

	private static String share(String title, String desc) throws JSONException {
		boolean shared = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc);
		JSONObject data = new JSONObject().put("status", shared ? "1" : "0");
		return new JSONObject().put("errno", shared ? 0 : 1).put("data", data).toString();
	}

	/**
	 * Failed (error_code 1) unless paid is set; paid also needs a positive amount. Both echo the order.
	 */
	private static String pay(Intent intent) throws JSONException {
		String amount = intent.getStringExtra("amount");
		JSONObject data = new JSONObject()
				.put("app_order_id", intent.getStringExtra("app_order_id"))
				.put("qihoo_user_id", intent.getStringExtra("qihoo_user_id"))
				.put("product_id", intent.getStringExtra("product_id"))
				.put("amount", amount);
		int code = 1;
		String message = "未支付";
		if (paid) {
			long value = 0;
			try {
				value = Long.parseLong(amount);
			} catch (NumberFormatException e) {
				// stays 0
			}
			if (value > 0) {
				code = 0;
				message = "支付成功";
			} else {
				message = "金额无效";
			}
		}
		return new JSONObject().put("error_code", code).put("error_msg", message).put("data", data).toString();
	}

	private static String error(int errno, String message) throws JSONException {
		return new JSONObject().put("errno", errno).put("errmsg", message).toString();
	}
}
