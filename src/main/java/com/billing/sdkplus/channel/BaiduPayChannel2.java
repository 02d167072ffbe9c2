/*
 * Payment channel on the DKPlatform SDK. initChannel builds the SDK settings from AppConfig and
 * registers BaiduInitListener. pay2 looks up the product's IDs and price, converts the price and
 * opens the SDK pay center. Its outcome reaches the game through BaiduPayResultListener. Both
 * methods take the app ID, key and theme from the same AppConfig getters.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

public class BaiduPayChannel2 extends PayChannel {
	 static final String TAG = BaiduPayChannel2.class.getName();


	@Override
	public final void initChannel(final Activity activity) {
		IDKSDKCallBack callBack = new BaiduInitListener(this, activity);
		Logger.log(TAG, "百度初始化");
		AppConfig config = new AppConfig(activity);
		// Release mode is on for every debug-mode value except the exact string "1", including
		// null.
		boolean isRelease = !"1".equals(config.getDebugMode());
		String appid = config.getMmAppId();
		String appKey = config.getMmAppKey();
		int mmTheme = config.getMmTheme();	
		DKCMMMData mm_data = new DKCMMMData(appid, appKey);
		mm_data.setSKIN(mmTheme);	
		DKCMGBData gb_data = new DKCMGBData();
		DKPlatform.getInstance().init(activity, isRelease, DKPlatformSettings.SdkMode.SDK_PAY,
				mm_data, gb_data, callBack);
	}

	@Override
	public final void pay2(final Activity activity, final String productId, final String price, DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String propId = config.getPropId(productId); 
		String priceStr = config.getPropPrice(productId); 
		String propName = config.getProductName(productId);
		String appid = config.getMmAppId();
		String appKey = config.getMmAppKey();
		int mmTheme = config.getMmTheme();	
		String mmPropId = config.getMmPropId(productId);
		String andPropId = config.getAndPropId(productId);
		Logger.log(TAG, "百度多酷支付操作！");
		
		priceStr = priceStr.trim();
		String baiduPrice = "";
		// The configured price is read as a whole number of cents. A non-numeric value throws
		// NumberFormatException out of pay2 before the pay center opens.
		int cent = Integer.valueOf(priceStr);
		// Below 100 the price becomes a decimal string in tenths, e.g. 50 gives "0.5". From 100 up
		// it becomes whole units, e.g. 300 gives "3".
		if(cent < 100){				
			baiduPrice = "0." + (cent / 10);
		}else{
			baiduPrice = (cent / 100) + "";
		}
		Logger.log(TAG, "propId=" + propId + ",baiduPrice=" + baiduPrice + ",propName=" + propName + ",mmTheme=" + mmTheme + ",mmPropId=" + mmPropId + ",andPropId=" + andPropId);
		GamePropsInfo gpinfo = new GamePropsInfo(propId, baiduPrice, propName, "");
		DKCMMMData mm_data = new DKCMMMData(appid, appKey);
		mm_data.setSKIN(mmTheme);	
		mm_data.setPaycode(mmPropId);
		DKCMGBData gb_data = new DKCMGBData(andPropId);
		// The caller's price argument, not baiduPrice, goes to the result listener as its cpInfo
		// and is passed back through DoPayCallback.
		DKPlatform.getInstance().invokePayCenterActivity(activity, gpinfo, null, mm_data,
				gb_data, null, new BaiduPayResultListener(this, callback, price, productId, activity));
	}

	@Override
	public final void exit2(Context context) {
		
		
	}
}
