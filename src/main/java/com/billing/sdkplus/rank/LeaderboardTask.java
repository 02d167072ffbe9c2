/*
 * Fetches the leaderboard off the main thread and reports it through GetLeaderboardCallback.
 * doInBackground encrypts the prepared JSON with a key derived from a fresh random value, posts
 * both, and returns the raw response. onPostExecute runs on the UI thread and parses that response
 * into a KWLeaderboard. An errno of "0" yields "15" with the board; a null response, any other
 * errno or a JSON error yields "16" with a null board.
 */
package com.billing.sdkplus.rank;

import android.os.AsyncTask;

import com.billing.sdkplus.account.KWUser;
import com.billing.sdkplus.callback.GetLeaderboardCallback;
import com.billing.sdkplus.crypto.AesUtil;
import com.billing.sdkplus.util.Base64Encoder;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.HttpClient;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardTask extends AsyncTask {
	private final static String LOG_TAG = LeaderboardTask.class.getName();
	private String userInfo;
	private GetLeaderboardCallback callback;
	
	public LeaderboardTask(String userInfo,GetLeaderboardCallback callback){
		this.userInfo = userInfo;
		this.callback = callback;
	}
	
	/**
	 * Any exception during encryption or the post is swallowed here and shows up as a null result,
	 * which parseLeaderboard reports as "16".
	 */
	private String fetchLeaderboard(){	
		Logger.debug(LOG_TAG, "进行异步登录操作!");
		String result = null;
		String content = null;
		String key = null;
		String rand = null;
		
		try {
			// the request body is encrypted with a key derived from a random value sent alongside it
			rand = IdGenerator.generate();
			// The AES key is the Base64 of CipherUtil's digest of rand. Only rand travels as "s",
			// so the server must derive the same key from it to read "u".
			byte[] digest = CipherUtil.digest(rand);
			key = Base64Encoder.encode(digest);
			content = AesUtil.encrypt(userInfo, key);
			
			Map<String, Object> map = new HashMap<String, Object>();	
			map.put("u",content);
			map.put("s",rand);
			
			Logger.debug(LOG_TAG, "获取排行榜请求!");
			result = HttpClient.post("http://api.example/?ct=pc_charts&ac=game_charts", map, null);
			Logger.debug(LOG_TAG, "获取的排行榜信息:"+result);			
		} catch (Exception e) {
			e.printStackTrace();			
		}

		return result;
	}
	
	private void parseLeaderboard(String result){
		try {
			super.onPostExecute(result);
						
			if(result == null){
				Logger.debug(LOG_TAG, "返回信息为空,获取排行榜失败!");
				callback.onGetLeaderboardResult("16", null,"返回信息为空");
			}else{
				String errno = HttpClient.getErrno(result);
				String data = JsonUtil.getString(result, "data");
				// msg is the message field inside data. It is passed to the callback on both the
				// success and the error branch.
				String msg = JsonUtil.getString(data, "message");
				
				if ("0".equals(errno)){	
					Logger.debug(LOG_TAG, "获取排行榜信息成功!");
					KWLeaderboard leaderboard = new KWLeaderboard();					
					ArrayList<KWUser> leaderboardUsers = new ArrayList<KWUser>();
					String list = JsonUtil.getString(data, "list");				
					JSONArray leaderboardArray = new JSONArray(list);
					for (int i = 0; i < leaderboardArray.length(); i++){						
						JSONObject userObject = leaderboardArray.optJSONObject(i);						
						KWUser leaderboardUser = new KWUser();
						// Every entry must have uname, score and order. A missing one throws
						// JSONException, and the whole result then becomes "16" with no partial
						// list.
						leaderboardUser.setUserName(userObject.getString("uname"));
						leaderboardUser.setScore(userObject.getString("score"));
						leaderboardUser.setRank(userObject.getString("order"));
						leaderboardUsers.add(leaderboardUser);
					}
					Logger.debug(LOG_TAG, "获取的排行榜用户:"+leaderboardUsers.toString());
					leaderboard.setLeaderboardUsers(leaderboardUsers);
					// totalCount is set to the number of entries in this response, so it never
					// exceeds the returned list's size.
					leaderboard.setTotalCount(leaderboardArray.length());
					callback.onGetLeaderboardResult("15", leaderboard,msg);
				}else{
					Logger.debug(LOG_TAG, "获取排行榜信息失败!");
					callback.onGetLeaderboardResult("16", null,msg);
				}			
			}					
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(LOG_TAG, "排行榜信息解析失败!");
			callback.onGetLeaderboardResult("16", null, "排行榜信息解析失败");
		}		
	}
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return fetchLeaderboard();
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast matches doInBackground, whose result is always a String or null.
		parseLeaderboard((String)result);
	}	
}
