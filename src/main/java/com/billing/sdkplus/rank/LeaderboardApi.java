/*
 * Provides the entry points for the ranking feature. getLeaderboard builds a JSON request from the
 * app config and device info and hands it to LeaderboardTask. reportScore requires a stored local
 * user and compares the score with the best score kept encrypted in preferences. Only a higher
 * score goes to ScoreUploadTask, and the cached best is rewritten after the task reports "13"
 * through a wrapper around the caller's callback. Local checks answer the callback at once;
 * network results arrive when the async task completes.
 */
package com.billing.sdkplus.rank;

import android.content.Context;

import com.billing.sdkplus.account.AccountManager;
import com.billing.sdkplus.account.KWUser;
import com.billing.sdkplus.callback.GetLeaderboardCallback;
import com.billing.sdkplus.callback.ReportScoreCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.crypto.AesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardApi {
	private static String	scoreUrl	= "http://api.example/?ct=pc_charts&ac=score";
	private static String	leaderboardUrl	= "http://api.example/?ct=pc_charts&ac=game_charts";
	
	private static final String LOG_TAG = LeaderboardApi.class.getName();
	
	/**
	 * Decrypts the cached best score from entry "score" in the "active_type" store and returns 0
	 * when nothing is stored. reportScore repeats the same read inline.
	 */
	private static long getCachedScore(Context context){		
        	String encryptedScore = PreferenceStore.getPreference(context, "score", "active_type");
        	if(encryptedScore!=null && !"".equals(encryptedScore)){
        		return Long.valueOf(AesUtil.decrypt(encryptedScore, 
        				"YOUR_AES_KEY_16B").trim());
        	}     	
        return 0;
	}
	
	/**
	 * Encrypts the score's decimal string and writes it to the same preference entry that
	 * reportScore reads, so the next comparison uses it.
	 */
	private static void saveCachedScore(Context context, long score){
		Logger.debug(LOG_TAG, "保存分数信息!");
        String encryptedScore = AesUtil.encrypt(String.valueOf(score), "YOUR_AES_KEY_16B");
        PreferenceStore.setPreference(context,"score",encryptedScore,"active_type");
	}
	
	/**
	 * The request carries the requested top count along with channel, game, version and operator.
	 * The task runs asynchronously, and the callback gets "15" with the parsed board or "16" with
	 * null.
	 */
	public static void getLeaderboard(Context context, int top, GetLeaderboardCallback callback){
		AppConfig config = new AppConfig(context);
		
		JSONObject userObject = new JSONObject();	
		String userInfo = null;		
		
		try {
			userObject.put("top", top);
			userObject.put("channel_id", config.getChannelId());
			userObject.put("game_id", config.getGameId());
			userObject.put("version", DeviceInfo.getVersion(context));
			userObject.put("operator", DeviceInfo.getOperator(context));
			userInfo = userObject.toString();
			
			Logger.debug(LOG_TAG, "生成请求排行榜参数:"+userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(LOG_TAG, "获取排行榜参数解析失败!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger.debug(LOG_TAG, "开始进行获取排行榜操作!");
		LeaderboardTask leaderboardTask = new LeaderboardTask(userInfo,callback);
		leaderboardTask.execute();
	}
	
	public static void reportScore(Context context, long score,
			ReportScoreCallback callback) {
		KWUser localUser = AccountManager.loadLocalUser(context);

		// Without a stored local user the callback gets "17" immediately and no request is made.
		if (localUser == null) {
			callback.onReportScoreResult("17", score,"用户未登录");
		}else{
			
			// The default is 0 when nothing is cached, so the first report of any positive score
			// is uploaded. For example, with 120 cached, reporting 120 or 90 returns "14" at once,
			// while 150 goes to the server.
			long  cachedScore = 0;
			String encryptedScore = PreferenceStore.getPreference(context, "score", "active_type");
			if(encryptedScore!=null && !"".equals(encryptedScore)){
				cachedScore = Long.valueOf(AesUtil.decrypt(encryptedScore, "YOUR_AES_KEY_16B").trim());
	    	}
	
			// only a score higher than the cached best one is uploaded
			if(score<cachedScore||score==cachedScore){
				Logger.debug(LOG_TAG, "待上传分数小于等于缓存分数不进行上传");
				callback.onReportScoreResult("14", score,"待上传分数小于等于缓存分数不进行上传");
			}else{
				JSONObject object = new JSONObject();
				String reportInfo = null;		
				
				try {
					// The upload identifies the player from the stored account fields, not from
					// AppConfig as getLeaderboard does.
					object.put("uid", localUser.getUserId());
					object.put("channel_id", localUser.getChannelId());
					object.put("game_id", localUser.getGameId());
					object.put("version", localUser.getGameVersion());
					object.put("operator", localUser.getOperate());
					object.put("mobile", localUser.getMobileCode());
					object.put("score", score);
					reportInfo = object.toString();
					Logger.debug(LOG_TAG, "生成上传分数参数:"+reportInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.debug(LOG_TAG, "上传分数参数解析失败!");
				} catch (Exception e) {
					e.printStackTrace();
				}	
				
				Logger.debug(LOG_TAG, "开始进行上传分数操作!");
				// the cached best is raised once the server has taken the score
				ScoreUploadTask scoreUploadTask = new ScoreUploadTask(reportInfo,score,new ReportScoreCallback() {
					@Override
					public void onReportScoreResult(String state, long uploadedScore, String message) {
						// Only "13" updates the cache. A rejected or failed upload leaves the old
						// best in place, so the same score can be reported again later.
						if ("13".equals(state)) {
							saveCachedScore(context, score);
						}
						callback.onReportScoreResult(state, uploadedScore, message);
					}
				});
				scoreUploadTask.execute();
			}
		}
	}
}
