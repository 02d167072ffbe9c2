/*
 * Maps a DKPlatform pay-center response to the game's result codes. A function_status_code of 3010
 * reports "0" and 3012 reports "2"; every other code logs which one it was and reports "1". Each
 * outcome goes first to the stored DoPayCallback and then to PayChannel's report. Failures also
 * attach channel ID, card type and status code.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

final class BaiduPayResultListener implements IDKSDKCallBack {
	private DoPayCallback callback;
	private String cpInfo;
	private String productId;
	private Activity activity;
	private BaiduPayChannel2 channel;
	
	BaiduPayResultListener(BaiduPayChannel2 channel, DoPayCallback theCallback, String theCpInfo, String theProductId, Activity theActivity) {
		this.callback = theCallback;
		this.cpInfo = theCpInfo;
		this.productId = theProductId;
		this.activity = theActivity;
	}

	@Override
	public final void onResponse(String response)
    {
      Logger.log(BaiduPayChannel2.TAG, "百度多酷支付响应！");

      try
      {
        JSONObject json = new JSONObject(response);
        int statusCode = json.getInt("function_status_code");
        if (statusCode == 3010)
        {
        	Logger.log(BaiduPayChannel2.TAG, "计费成功");
        	// The game's callback runs before the report, so it learns the result even if
        	// reporting fails afterwards.
        	callback.doPayResult("0", cpInfo, productId);
        	PayChannel.reportPayResult(activity, "0");
        }
        else if (statusCode == 3012)
        {
        	Logger.log(BaiduPayChannel2.TAG, "计费取消");
        	callback.doPayResult("2", cpInfo, productId);
        	PayChannel.reportPayResult(activity, "2");
        }
        else{
	        if(statusCode == 3015){     	
	    		Logger.log(BaiduPayChannel2.TAG, "百度多酷返回透传数据不合法状态!");
	    	}
	    	else if(statusCode == 3014){
	    		Logger.log(BaiduPayChannel2.TAG, "百度多酷返回玩家手动关闭支付中心状态!");
	    	}
	    	else if(statusCode == 3011){
	    		Logger.log(BaiduPayChannel2.TAG, "百度多酷返回支付失败状态！");
	    	}
	    	else if(statusCode == 3013){
	    		Logger.log(BaiduPayChannel2.TAG, "百度多酷返回支付异常状态！");
	    	}else{
	    		Logger.log(BaiduPayChannel2.TAG, "百度多酷返回未知情况！");
	    	}
	        Logger.log(BaiduPayChannel2.TAG, "计费失败");
	       	callback.doPayResult("1", cpInfo, productId);
	       	AppConfig config = new AppConfig(activity);
	       	String channelId = config.getChannelId(); //渠道号
	       	String mobileType = DeviceInfo.getCardType(activity);
	       	// The detail string is comma-joined, e.g. channel "c1", card type "2" and status 3011
	       	// give "c1,2,3011".
	       	String logInfo = channelId + "," + mobileType + "," + statusCode;
	       	PayChannel.reportPayResultDetail(activity, "1", logInfo);
        }
      }
      catch (Exception e) {
    	  e.printStackTrace();
      }
    }  
}
