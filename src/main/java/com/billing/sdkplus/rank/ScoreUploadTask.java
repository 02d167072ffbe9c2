/*
 * Uploads one score off the main thread and turns the server reply into ReportScoreCallback
 * results. The body is encrypted like the leaderboard request, with the random value sent beside
 * it. On the UI thread, errno "0" gives "13", and a null reply, any other errno or unparsable JSON
 * gives "14". The score passed in is echoed in every result so the caller knows which value was
 * handled.
 */
package com.billing.sdkplus.rank;

import android.os.AsyncTask;

import com.billing.sdkplus.callback.ReportScoreCallback;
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

public class ScoreUploadTask extends AsyncTask {
	private final static String LOG_TAG = ScoreUploadTask.class.getName();
	private String userInfo;
	private ReportScoreCallback callback;
	/**
	 * This score is only echoed to the callback; the value sent to the server is the one already
	 * inside userInfo.
	 */
	private long score;
	
	public ScoreUploadTask(String userInfo,long score,ReportScoreCallback callback){
		this.userInfo = userInfo;
		this.callback = callback;
		this.score = score;
	}
	
	private String uploadScore(){
		String result = null;
		String content = null;
		String key = null;
		String rand = null;
		
		try {
			rand = IdGenerator.generate();
			byte[] digest = CipherUtil.digest(rand);
			key = Base64Encoder.encode(digest);
			content = AesUtil.encrypt(userInfo, key);
			
			Map<String, Object> map = new HashMap<String, Object>();	
			map.put("u",content);
			map.put("s",rand);
			
			Logger.debug(LOG_TAG, "上传分数请求!");
			result = HttpClient.post("http://api.example/?ct=pc_charts&ac=score", map, null);
			Logger.debug(LOG_TAG, "获取上传分数结果:"+result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	private void parseUploadResult(String result){
		try {
			super.onPostExecute(result);
									
			if(result == null){
				Logger.debug(LOG_TAG, "返回信息为空,上传分数失败!");
				callback.onReportScoreResult("14", score,"返回信息为空");
			} else {
				String errno = HttpClient.getErrno(result);
				String data = JsonUtil.getString(result, "data");
				String msg = JsonUtil.getString(data, "message");
				
				if ("0".equals(errno)){	
					Logger.debug(LOG_TAG, "上传分数成功!");
			    	// LeaderboardApi's wrapper callback saves this score as the new cached best
			    	// only when it receives this "13".
			    	callback.onReportScoreResult("13", score,msg);
				}else{
					Logger.debug(LOG_TAG, "上传分数失败!");
			    	callback.onReportScoreResult("14", score,msg);
				}			
			}					
		} catch (JSONException e) {
			Logger.debug(LOG_TAG, "上传分数返回结果解析失败!");
			callback.onReportScoreResult("14", score, "上传分数返回结果解析失败");
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return uploadScore();
	}

	@Override
	protected void onPostExecute(Object result) {
		parseUploadResult((String)result);
	}
}
