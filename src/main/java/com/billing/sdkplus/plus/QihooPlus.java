/*
 * Wraps the Qihoo game-center SDK (Matrix) behind one shared instance. Each public doSdk* method
 * checks its inputs, builds an Intent carrying a numeric function_code and extras, and passes it
 * to Matrix.execute or Matrix.invokeActivity with a callback object that receives this instance
 * and the caller's DoQihooSdkCallback. The userInfo field and the two static token flags are
 * shared state: a non-null userInfo with a user id gates most operations through
 * checkPrecondition, and the flags also gate doSdkPay. Payment goes through a local record, a
 * report and a server order request before startPay can build the SDK pay screen from an
 * OrderInfo. Static helpers classify JSON response strings and return a fallback value instead of
 * throwing; onCreate and onDestroy pair Matrix setup and teardown with BillingPlus.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billing.sdkplus.account.UserInfoFetcher;
import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.entity.OrderInfo;
import com.billing.sdkplus.entity.ProductInfo;
import com.billing.sdkplus.pay.OrderRequester;
import com.billing.sdkplus.report.PayRecordTask;
import com.billing.sdkplus.report.PayReporter;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.DialogUtil;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPlus {

	static final String TAG = QihooPlus.class.getName();

	private static QihooPlus instance;
	/**
	 * Current account data; isLoggedIn treats it as logged in only when non-null and hasUserId()
	 * is true, and buildOrderEntity reads the Qihoo user id and user name from it.
	 */
	ProductInfo userInfo;
	/**
	 * Static, so shared by every instance; doSdkPay answers "2" while this or qtValid is false,
	 * and fetchUserInfo sets both back to true.
	 */
	static boolean accessTokenValid = true;
	static boolean qtValid = true;

	/**
	 * Lazily creates the single instance with a double null check inside a synchronized block; on
	 * an exception it logs and returns whatever instance holds, which may be null.
	 */
	public static QihooPlus getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new QihooPlus();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, "实例化失败！");
		}
		return instance;
	}

	/**
	 * Needs only a callback and a network connection, not a logged-in user. A null callback is
	 * logged and nothing else happens, and no network answers "1".
	 */
	public void doSdkSwitchAccount(Context context, final DoQihooSdkCallback callback) {
		if (callback == null) {
			Logger.log(TAG, "奇虎回调函数为空!");

		} else if (!DeviceInfo.isNetworkConnected(context)) {
			Logger.log(TAG, "网络未连接!");
			callback.doQihooSdkResult("1", "网络错误!");

		} else {
			Logger.log(TAG, "请求切换账号");
			// Orientation comes from AppConfig on each call, so a changed configuration takes
			// effect on the next request.
			boolean isLandscape = isLandscape(context);
			Intent intent = new Intent(context, ContainerActivity.class);
			intent.putExtra("screen_orientation", isLandscape);
			intent.putExtra("function_code", 258);
			intent.putExtra("login_show_close_icon", true);
			intent.putExtra("support_offline", false);
			intent.putExtra("hide_wellcom", false);
			Matrix.invokeActivity(context, intent, new AccountSwitchCallback(this, callback, context));
		}
	}

	public boolean isLoggedIn() {
		boolean isLoggedIn = false;
		if (userInfo != null && userInfo.hasUserId()) {
			isLoggedIn = true;
		} else {
			Logger.log(TAG, userInfo == null ? "用户未登录!" : "用户ID为空!");
		}
		return isLoggedIn;
	}

	/**
	 * Same gate as doSdkSwitchAccount: a null callback returns after logging, no network answers
	 * "1". Unlike switching, it goes through Matrix.execute with extra auto-login options.
	 */
	public void doSdkLogin(Context context, final DoQihooSdkCallback callback) {
		if (callback == null) {

			Logger.log(TAG, "奇虎回调函数为空!");
			return;
		}
		if (!DeviceInfo.isNetworkConnected(context)) {

			Logger.log(TAG, "网络未连接!");
			callback.doQihooSdkResult("1", "网络错误!");

		} else {
			Logger.log(TAG, "请求登录");
			boolean isLandscape = isLandscape(context);
			Intent intent = new Intent(context, ContainerActivity.class);

			intent.putExtra("screen_orientation", isLandscape);

			intent.putExtra("function_code", 257);

			intent.putExtra("login_show_close_icon", true);

			intent.putExtra("support_offline", false);

			intent.putExtra("show_autologin_switch", true);

			intent.putExtra("hide_wellcom", false);

			intent.putExtra("autologin_noui", false);

			intent.putExtra("show_dlg_on_failed_autologin", false);
			Matrix.execute(context, intent, new QihooLoginCallback(this, callback, context));
		}
	}

	/**
	 * Runs no checks at all, so it is sent even with no network or login, and the callback is
	 * passed on to QihooQuitCallback exactly as given.
	 */
	public void doSdkQuit(Context context, final DoQihooSdkCallback callback) {
		Logger.log(TAG, "退出应用");
		Bundle bundle = new Bundle();
		boolean isLandscape = isLandscape(context);
		bundle.putBoolean("screen_orientation", isLandscape);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, new QihooQuitCallback(this, callback));
	}

	/**
	 * Every method that calls checkPrecondition has already answered the callback on refusal, so
	 * the else branch only logs.
	 */
	public void doSdkLogout(Context context, final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消注销账号请求");

		}else{

			Logger.log(TAG, "请求注销账号");
			Intent intent = buildLogoutIntent();
			Matrix.execute(context, intent, new QihooLogoutCallback(this, callback));

		}
	}

    /**
     * After checkPrecondition, the static token flags are tested in order: accessTokenValid, then
     * qtValid, and either one failing answers "2".
     */
    public void doSdkPay(Activity context, String productId, final DoQihooSdkCallback callback) {

        if (!checkPrecondition(context, callback)) {

            Logger.log(TAG, "取消支付请求!");

        }else if (!accessTokenValid) {

            Logger.log(TAG, "access token 失效!");
            callback.doQihooSdkResult("2", "AceessToken 失效!");

        }else if (!qtValid) {
            Logger.log(TAG, "qt 失效!");
            callback.doQihooSdkResult("2", "AccessToken 失效!");

        }else{

            Logger.log(TAG, "支付请求!");

            // The price is looked up from AppConfig by product id. It is stored, recorded,
            // reported and put into the order.
            AppConfig appConfig = new AppConfig(context);
            String price = appConfig.getPrice(productId);

			// Stores the product id and price under the "active_type" preference group before the
			// record task runs, next to where gameId and channelCode are read.
			PreferenceStore.setPreference(context, "mPaycode", productId, "active_type");
			PreferenceStore.setPreference(context, "payPrice", price, "active_type");
			String gameId = PreferenceStore.getPreference(context,"gameId","active_type");
			String channelCode =  PreferenceStore.getPreference(context,"channelCode","active_type");
			// The record task gets fixed literal values around the game, channel, product and
			// price; it is started before the order exists, so it runs whether or not the order
			// request later succeeds.
			PayRecordTask payRecordTask =new PayRecordTask(
					"3",
					gameId ,
					channelCode,
					productId,
					price,
					"0",
					"29",
					"0",
					context);
			payRecordTask.execute();

			PayReporter.report(context, productId, price);

			// userInfo is non-null here because checkPrecondition passed isLoggedIn, which
			// buildOrderEntity depends on.
			OrderInfo orderInfo = buildOrderEntity(context, productId, userInfo);

            OrderRequester orderRequester = OrderRequester.create();
            // The dialog is handed to QihooOrderCallback along with the order and caller callback,
            // so that callback is where it can be dismissed.
            ProgressDialog progressDialog = DialogUtil.showProgressDialog(context, "获取支付信息", "正在请求应用服务器,请稍候……");

            Logger.log(TAG, "请求获取订单号!");
            orderRequester.requestOrder(context, orderInfo, new QihooOrderCallback(this,
                    progressDialog, orderInfo, context, callback));

        }
    }

	/**
	 * The target user id goes into the intent as "qid" and is not checked here; null passes
	 * through unchanged.
	 */
	public void doSdkGetUserInfo(Context context, String qihooUserId,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消获取用户信息请求!");

		} else {

			Logger.log(TAG, "获取用户信息请求");
			Intent intent = buildUserInfoIntent(qihooUserId);
			Matrix.execute(context, intent, new QihooProfileCallback(this, callback));
		}
	}

	private static Intent buildUserInfoIntent(String qihooUserId) {
		Intent ret = new Intent();
		ret.putExtra("function_code", 515);
		ret.putExtra("qid", qihooUserId);
		return ret;
	}

	public void doSdkUploadScore(Context context, String score, String topNid,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消上传分数请求!");

		} else {

			Logger.log(TAG, "上传分数请求!");
			Intent intent = buildUploadScoreIntent(score, topNid);
			Matrix.execute(context, intent, new ScoreUploadCallback(this, callback));
		}
	}

	private static Intent buildUploadScoreIntent(String score, String topNid) {
		Intent ret = new Intent();
		ret.putExtra("function_code", 516);
		ret.putExtra("score", score);
		ret.putExtra("topnid", topNid);
		return ret;
	}

	/**
	 * start, count, topNid and orderby are passed as strings exactly as given; this layer parses
	 * and range-checks none of them.
	 */
	public void doSdkGetRankFriend(Context context, String start, String count,
			String topNid, String orderby, final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消获取好友排行榜请求!");

		} else {

			Logger.log(TAG, "获取好友排行榜请求");
			Intent intent = buildRankFriendIntent(start, count, topNid, orderby);
			Matrix.execute(context, intent, new QihooFriendRankCallback(this, callback));
		}
	}

	private static Intent buildRankFriendIntent(String start, String count,
			String topNid, String orderby) {
		Intent ret = new Intent();
		ret.putExtra("function_code", 522);
		ret.putExtra("start", start);
		ret.putExtra("count", count);
		ret.putExtra("topnid", topNid);
		ret.putExtra("orderby", orderby);
		return ret;
	}

	public void doSdkGetGlobalRankList(Context context, String topNid,
			String orderby, final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消全球排行榜请求!");

		} else {

			Logger.log(TAG, "获取全球排行榜");
			Intent intent = buildGlobalRankIntent(topNid, orderby);
			Matrix.execute(context, intent, new QihooGlobalRankCallback(this,
					callback));
		}
	}

	private static Intent buildGlobalRankIntent(String topNid, String orderby) {
		Intent ret = new Intent();
		ret.putExtra("function_code", 521);
		ret.putExtra("topnid", topNid);
		ret.putExtra("orderby", orderby);
		return ret;
	}

	public void doSdkInviteFriend(Context context, String awardEntity,
			String phone, String messege, String messegeTitle,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消邀请朋友请求!");

		} else {

			Logger.log(TAG, "邀请朋友请求");
			boolean isLandscape = isLandscape(context);
			Intent intent = buildInviteFriendIntent(awardEntity, phone,
					messege, messegeTitle, isLandscape);
			Matrix.execute(context, intent, new InviteFriendCallback(this, callback));
		}
	}

	/**
	 * Parameters go under keys that differ from their names: awardEntity as "nick_name", messege
	 * as "qid", messegeTitle as "sms"; phone and orientation keep matching keys.
	 */
	private static Intent buildInviteFriendIntent(String awardEntity,
			String phone, String messege, String messegeTitle,
			boolean isLandscape) {

		Intent ret = new Intent();
		ret.putExtra("function_code", 517);
		ret.putExtra("nick_name", awardEntity);
		ret.putExtra("phone", phone);
		ret.putExtra("qid", messege);
		ret.putExtra("sms", messegeTitle);
		ret.putExtra("screen_orientation", isLandscape);

		return ret;
	}

	/**
	 * Unlike doSdkInviteFriend, this opens a ContainerActivity screen through invokeActivity, and
	 * the only payload is the message under "sms".
	 */
	public void doSdkInviteFriendBySdk(Context context, String messege,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消邀请朋友请求!");

		} else {

			Logger.log(TAG, "邀请朋友,有界面");
			boolean isLandscape = isLandscape(context);
			Intent intent = buildSmsIntent(context, messege, isLandscape);
			Matrix.invokeActivity(context, intent, new InviteCountCallback(this, callback));
		}
	}

	private static Intent buildSmsIntent(Context context, String messege,
			boolean isLandscape) {
		Intent smsintent = new Intent(context, ContainerActivity.class);
		smsintent.putExtra("function_code", 526);
		smsintent.putExtra("screen_orientation", isLandscape);
		smsintent.putExtra("sms", messege);
		return smsintent;
	}

	/**
	 * Both branches log the same text, so the log alone does not show whether the request was
	 * refused or sent.
	 */
	public void doSdkGetContactContent(Context context, String start,
			String count, final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "获取本地通讯录可邀请的好友请求!");

		} else {

			Logger.log(TAG, "获取本地通讯录可邀请的好友请求!");
			boolean isLandscape = isLandscape(context);
			Intent intent = buildContactIntent(start, count, isLandscape);
			Matrix.execute(context, intent, new GetFriendsCallback(this, callback));
		}
	}

	private static Intent buildContactIntent(String start, String count,
			boolean isLandscape) {

		Intent ret = new Intent();
		ret.putExtra("screen_orientation", isLandscape);
		ret.putExtra("function_code", 518);
		ret.putExtra("start", start);
		ret.putExtra("count", count);
		return ret;
	}

	public void doSdkShare(Context context, String subject, String text,
			String picPath, String shareUrl, String bgImgUrl,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消分享请求!");

		} else {

			Logger.log(TAG, "分享");
			boolean isLandscape = isLandscape(context);

			Intent intent = buildShareIntent(subject, text, picPath, shareUrl,
					bgImgUrl, isLandscape);
			Matrix.invokeActivity(context, intent, new ShareCallback(this, callback));
		}
	}

	/**
	 * The background picture is added only when bgImgUrl is non-empty; title, description, picture
	 * and icon are always put, even when null.
	 */
	private static Intent buildShareIntent(String subject, String text,
			String picPath, String shareUrl, String bgImgUrl,
			boolean isLandscape) {
		Intent ret = new Intent();
		ret.putExtra("function_code", 2069);
		ret.putExtra("screen_orientation", isLandscape);
		if (!TextUtils.isEmpty(bgImgUrl)) {
			ret.putExtra("ui_background_pictrue", bgImgUrl);
		}
		ret.putExtra("share_title", subject);
		ret.putExtra("share_desc", text);
		ret.putExtra("share_pic", picPath);
		ret.putExtra("share_icon", shareUrl);
		return ret;
	}

	/**
	 * The forum screen is launched with a null callback and "3" is reported right away, so the
	 * caller learns only that the launch was issued, not how the forum session ends.
	 */
	public void doSdkBBS(Context context, final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取消登录论坛请求!");

		} else {

			Logger.log(TAG, "登录论坛请求!");
			Intent intent = buildForumIntent(context, isLandscape(context));
			Matrix.invokeActivity(context, intent, null);
			callback.doQihooSdkResult("3", "成功打开论坛!");

		}
	}

	private static Intent buildForumIntent(Context context, boolean isLandscape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandscape);
		bundle.putInt("function_code", 2049);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public void doSdkDisplayGameFriendRank(Context context,
			final DoQihooSdkCallback callback) {
		if (!checkPrecondition(context, callback)) {

			Logger.log(TAG, "取获取好友排行榜请求!");

		} else {

			Logger.log(TAG, "获取好友排行榜,有界面显示");

			boolean isLandscape = isLandscape(context);
			Intent intent = buildFriendRankIntent(context, isLandscape);
			Matrix.invokeActivity(context, intent, new QihooSimpleRankCallback(this, callback));
		}
	}

	private static Intent buildFriendRankIntent(Context context,
			boolean isLandscape) {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("function_code", 527);
		intent.putExtra("screen_orientation", isLandscape);
		return intent;
	}

	/**
	 * Builds the same extras doSdkLogin sets inline, with function_code 257.
	 */
	private static Intent buildLoginIntent(Context context, boolean isLandscape) {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandscape);
		intent.putExtra("function_code", 257);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", false);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", false);
		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", false);
		return intent;
	}

	/**
	 * Matches the intent doSdkSwitchAccount builds inline, with function_code 258.
	 */
	private static Intent buildSwitchAccountIntent(Context context,
			boolean isLandscape) {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandscape);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", false);
		intent.putExtra("hide_wellcom", false);
		return intent;
	}

	private static Intent buildLogoutIntent() {
		Intent ret = new Intent();
		ret.putExtra("function_code", 265);
		return ret;
	}

	// a configured orientation of "1" means portrait
	private static boolean isLandscape(Context context) {
		String orientation = new AppConfig(context).getScreenOrientation();
		// Any value other than "1" counts as landscape, including null or an empty setting; for
		// example "0" gives true and "1" gives false.
		return ("1".equals(orientation) ? false : true);
	}

	/**
	 * Copies every OrderInfo field into a Bundle with function_code 1025 and targets
	 * ContainerActivity; startPay builds the same bundle inline.
	 */
	private static Intent buildPayIntent(Context context,
			OrderInfo orderInfo, boolean isLandscape) {

		Bundle ret = new Bundle();
		ret.putBoolean("screen_orientation", isLandscape);
		ret.putString("qihoo_user_id", orderInfo.getQihooUserId());
		ret.putString("amount", orderInfo.getAmount());
		ret.putString("rate", orderInfo.getRate());
		ret.putString("product_name", orderInfo.getProductName());
		ret.putString("product_id", orderInfo.getProductId());
		ret.putString("notify_uri", orderInfo.getNotifyUri());
		ret.putString("app_name", orderInfo.getAppName());
		ret.putString("app_user_name", orderInfo.getAppUserName());
		ret.putString("app_user_id", orderInfo.getAppUserId());
		ret.putString("app_ext_1", orderInfo.getAppExt1());
		ret.putString("app_ext_2", orderInfo.getAppExt2());
		ret.putString("app_order_id", orderInfo.getAppOrderId());
		ret.putInt("function_code", 1025);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(ret);
		return intent;
	}

	/**
	 * Package-private and not guarded by checkPrecondition, so the caller must supply an OrderInfo
	 * with its fields set. The OrderInfo getters are read straight into the bundle, and the
	 * Activity context is passed on to QihooPayCallback.
	 */
	void startPay(Activity context, OrderInfo orderInfo, DoQihooSdkCallback callback) {

		boolean isLandscape = isLandscape(context);
		Bundle ret = new Bundle();
		ret.putBoolean("screen_orientation", isLandscape);
		ret.putString("qihoo_user_id", orderInfo.getQihooUserId());
		ret.putString("amount", orderInfo.getAmount());
		ret.putString("rate", orderInfo.getRate());
		ret.putString("product_name", orderInfo.getProductName());
		ret.putString("product_id", orderInfo.getProductId());
		ret.putString("notify_uri", orderInfo.getNotifyUri());
		ret.putString("app_name", orderInfo.getAppName());
		ret.putString("app_user_name", orderInfo.getAppUserName());
		ret.putString("app_user_id", orderInfo.getAppUserId());
		ret.putString("app_ext_1", orderInfo.getAppExt1());
		ret.putString("app_ext_2", orderInfo.getAppExt2());
		ret.putString("app_order_id", orderInfo.getAppOrderId());
		ret.putInt("function_code", 1025);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(ret);
		// Writes function_code 1025 again on the intent itself. putExtras already copied the same
		// value, so the result is unchanged.
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(context, intent, new QihooPayCallback(this, context, callback));
	}

	/**
	 * Checks run in a fixed order and the first failure wins. A null callback is only logged,
	 * because there is nothing to report to. No network answers "1", not logged in answers "2",
	 * and true is returned only when all three pass.
	 */
	private boolean checkPrecondition(Context context, DoQihooSdkCallback callback) {

		if (callback == null) {
			Logger.log(TAG, "奇虎回调函数为空!");

		} else if (!DeviceInfo.isNetworkConnected(context)) {
			Logger.log(TAG, "网络未连接!");
			callback.doQihooSdkResult("1", "网络错误!");

		} else if (!isLoggedIn()) {
			callback.doQihooSdkResult("2", "用户未成功登录,请重新登录!");

		} else {
			return true;
		}
		return false;
	}

	/**
	 * Both token flags are reset to true before the fetch starts, so a payment attempted while the
	 * fetch is still running is not blocked by an earlier failure. The progress dialog goes to
	 * QihooUserInfoCallback together with this instance.
	 */
	void fetchUserInfo(Context context, String accessToken, DoQihooSdkCallback callback) {
		accessTokenValid = true;
		qtValid = true;
		UserInfoFetcher fetcher = UserInfoFetcher.create();
		ProgressDialog dialog = DialogUtil.showProgressDialog(context, "获取用户信息","正在请求应用服务器,请稍候……");

		Logger.log(TAG, "请求应用服务器，用AccessToken换取UserInfo");
		fetcher.fetch(accessToken, new QihooUserInfoCallback(this, dialog, callback));
	}

	/**
	 * Callers must pass a non-null userInfo. The price, product name and app name all come from
	 * AppConfig, and the rate is fixed at "1".
	 */
	private static OrderInfo buildOrderEntity(Context context, String productId, ProductInfo userInfo) {
		AppConfig appConfig = new AppConfig(context);

		final String qihooUserId = userInfo.getQihooUserId();
		final String price = appConfig.getPrice(productId);
		final String productName = appConfig.getProductName(productId);
		final String appName = appConfig.getAppName();
		final String userName = userInfo.getUserName();
		// The app-side user id prefixes "3k_" to the Qihoo id, so "12345" becomes "3k_12345",
		// while a null id stays null instead of becoming "3k_null".
		final String userId = qihooUserId == null ? null : "3k_"+ qihooUserId;

		Logger.log(TAG,"qihooUserId:"+qihooUserId+",price:"+price+",productName:"+productName+",productId:"+productId+",appName:"+appName+",userName:"+userName+",userId:"+userId);

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setQihooUserId(qihooUserId);
		orderInfo.setAmount(price);
		orderInfo.setRate("1");
		orderInfo.setProductName(productName);
		orderInfo.setProductId(productId);
		orderInfo.setAppName(appName);
		orderInfo.setAppUserName(userName);
		orderInfo.setAppUserId(userId);
		// The app key is taken from Matrix at order time, not from AppConfig.
		orderInfo.setAppKey(Matrix.getAppKey(context));
		return orderInfo;
	}

	/**
	 * Returns data.access_token, or null when the string is not JSON, lacks a data object, or
	 * lacks access_token, because getJSONObject and getString throw on a missing key.
	 */
	static String parseAccessToken(String response) {
		String result = null;
		try {
			JSONObject responseObj = new JSONObject(response);
			JSONObject dataObj = responseObj.getJSONObject("data");
			result = dataObj.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the top-level invite_count; a missing or non-numeric value gives 0, and malformed JSON
	 * is caught and also gives 0. Only JSONException is caught here.
	 */
	static int parseInviteCount(String response) {
		int result = 0;
		try {
			JSONObject responseObj = new JSONObject(response);
			result = responseObj.optInt("invite_count", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * optString turns a numeric status into text, so both "status":"1" and "status":1 give true. A
	 * missing status gives an empty string and false, and a missing data object throws and is
	 * caught as false.
	 */
	static boolean isStatusOk(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			JSONObject dataObj = responseObj.getJSONObject("data");

			return "1".equals(dataObj.optString("status"));

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A missing errno defaults to -1, so only an explicit errno of 0 counts as success; for
	 * example {"errno":0} gives true, {} gives false, and unparsable text gives false.
	 */
	static boolean isRequestSucceeded(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);

			return 0 == errno;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same rule as isRequestSucceeded: true only for an explicit errno of 0.
	 */
	static boolean isResponseOk(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);

			return 0 == errno;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same errno-equals-0 rule; a missing errno or bad JSON gives false.
	 */
	static boolean isErrnoZero(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);

			return 0 == errno;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same result as isStatusOk: data.status must read as "1", and a missing data object gives
	 * false.
	 */
	static boolean isDataStatusOk(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			JSONObject dataObj = responseObj.getJSONObject("data");
			String status = dataObj.optString("status");
			return "1".equals(status);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Accepts errno 0 or 1; a missing errno falls back to -1 and fails, as does text that is not
	 * JSON.
	 */
	static boolean isErrnoOkOrOne(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);
			return ((0 == errno) || (1 == errno)) ? true : false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Because the default is -1, a response with no errno at all also returns true, and so does an
	 * explicit -1. In both cases the raw response is printed. Text that is not JSON returns false.
	 */
	static boolean isErrnoMinusOne(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);
			if (-1 == errno) {
				Logger.print(response);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same test as isRequestSucceeded: true only when errno is explicitly 0.
	 */
	static boolean isCallOk(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			int errno = responseObj.optInt("errno", -1);
			return (0 == errno) ? true : false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Matrix is initialised with the activity before BillingPlus.init runs.
	 */
	public void onCreate(Activity activity) {
		Logger.log(TAG, "QihooSDK onCreate()");
		Logger.log(TAG, "奇虎初始化!");
		Matrix.init(activity);
		BillingPlus.getInstance().init(activity,true);
	}

	/**
	 * Reverses onCreate: Matrix is destroyed first, then BillingPlus.exit runs for the same
	 * activity.
	 */
	public void onDestroy(Activity activity) {
		Logger.log(TAG, "QihooSDK onDestroy");
		Matrix.destroy(activity);
		BillingPlus.getInstance().exit(activity);
	}
}
