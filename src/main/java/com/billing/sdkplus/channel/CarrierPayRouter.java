/*
 * Routes init and payment to one of three channels, chosen by the device card type from DeviceInfo
 * and by AppConfig. Card type "1", "4" or any unrecognized value uses MmPayChannel. Type "2" uses
 * UnicomChannel and "3" uses EgamePayChannel, but only when their channel asset file is bundled or
 * the channel ID is whitelisted; otherwise they fall through to MmPayChannel. Sub-channels are
 * kept in fields, so pay2 reuses instances made by initChannel or initWoStore and creates missing
 * ones on demand. UnicomChannel is initialized only by initWoStore, not by initChannel.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.AssetUtil;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

import java.util.Iterator;

import org.json.JSONException;

public class CarrierPayRouter extends PayChannel {

	private static final String TAG = CarrierPayRouter.class.getName();
	
	private static final String unicomChannelFile = "unicom_channel.txt"; //沃商店外放渠道
	private static final String egameChannelFile = "egame_channel.txt"; //爱游戏外放渠道
	// MM计费渠道
	private MmPayChannel mmChannel;
	
	private EgamePayChannel egameChannel;
	// 沃商店计费渠道
	private UnicomChannel woChannel;
	/**
	 * 判断当前渠道是否为白名单MM渠道
	 */
	private static boolean checkWhitelist(AppConfig config, String theChannelId) { //确定是否为白名单MM外放渠道
		// Linear scan using exact, case-sensitive equals. A JSONException while reading the list
		// is printed and counts as no match, so the caller falls back to MmPayChannel.
		try {
			Iterator<String> iterator = config.getWhitelistChannels().iterator();
			while (iterator.hasNext()) {
				String channelId = iterator.next();
				if (theChannelId.equals(channelId)) {
					Logger.log(TAG, "匹配到白名单MM渠道号：" + channelId);
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		Logger.log(TAG, "未匹配到白名单！");
		return false;
	}
	
	@Override
	public void initChannel(Activity activity) {
		AppConfig config = new AppConfig(activity);
		String channelId = config.getChannelId(); //取得渠道号
		String cardType = DeviceInfo.getCardType(activity);
		// Each card-type branch either returns after handling its own channel or falls out to the
		// shared MmPayChannel init at the end.
		if (cardType.equals("1")) {
			Logger.log(TAG, "移动卡或移动本平台，调用MM的初始化！");
			mmChannel = new MmPayChannel();
			mmChannel.initPurchase(activity);
			return;
		}
		else if(cardType.equals("2")){
			//判断本地是否有沃商店外放渠道号，没有则添加MM
			if (AssetUtil.hasAsset(activity, unicomChannelFile)) { 
				// For card type "2" with the asset bundled, this returns without initializing
				// anything; UnicomChannel setup is left to initWoStore.
				return;
			}
			if (checkWhitelist(config, channelId)) {
				return;
			}
			Logger.log(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM的初始化！");
		}
		// 爱游戏渠道
		else if(cardType.equals("3")) {
			//判断本地是否有爱游戏外放渠道号，判断是否是应该调用爱游戏支付
			if (AssetUtil.hasAsset(activity, egameChannelFile) || checkWhitelist(config, channelId)) {
				Logger.log(TAG, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的初始化！");
				egameChannel = new EgamePayChannel();
				// initEgame is static, so the instance stored above is used only later, by pay2.
				EgamePayChannel.initEgame(activity);
				return;
			}else{
				//不是爱游戏渠道，即为MM渠道
				Logger.log(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM的初始化！");
			}
		}
		else if(cardType.equals("4")) {
			//其他卡类型，默认调用MM的初始化
			Logger.log(TAG, "无卡或其它，默认调用MM的初始化");
		}
		// 此处为分支默认操作，不能放置到具体分支内
		mmChannel = new MmPayChannel();
		mmChannel.initPurchase(activity);
		return;
	}

	@Override
	public void pay2(final Activity activity, final String productId, final String price, DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String channelId = config.getChannelId(); //取得渠道号
		String cardType = DeviceInfo.getCardType(activity);
		if (cardType.equals("1")) {
			Logger.log(TAG, "移动卡或移动本平台，调用MM的支付！");
			if (mmChannel == null) {
				mmChannel = new MmPayChannel();
			}
			
			// The pay code and fee come from AppConfig by productId; the price argument is not
			// passed to MmPayChannel. A non-numeric fee throws NumberFormatException before
			// ordering.
			String channelProductId = config.getPayCode(productId); //根据计费点取得渠道支付代码
			String strFee = config.getFee(productId); //根据计费点取得金额
			int fee = Integer.valueOf(strFee);
			mmChannel.order2(activity, channelProductId, fee, callback);
			return;
		}
		else if(cardType.equals("2")){
			//判断本地是否有沃商店外放渠道号，没有则添加MM
			if (AssetUtil.hasAsset(activity, unicomChannelFile) || checkWhitelist(config, channelId)) { 
				Logger.log(TAG, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无移动此外放渠道)，调用沃商店的支付！");
				// Reuses the instance built by initWoStore when there is one; otherwise one is
				// created here.
				if (woChannel == null) {
					woChannel = new UnicomChannel();
				}					
				String unicomPayCode = config.getUnicomPayCode(productId);
				woChannel.payUnicom(activity, productId,price,callback, unicomPayCode);
				return;
			}
			Logger.log(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM的支付！");
		}
		// 爱游戏渠道
		else if(cardType.equals("3")) {
			//判断本地是否有爱游戏外放渠道号，判断是否是应该调用爱游戏支付
			if (AssetUtil.hasAsset(activity, egameChannelFile) || checkWhitelist(config, channelId)) {
				Logger.log(TAG, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的支付！");
				if (egameChannel == null) {
					egameChannel = new EgamePayChannel();
				}
				String toolsAlias = config.getEgameToolsAlias(productId);
				config.getProductName(productId);
				egameChannel.payWithTool(activity, productId,price,callback, toolsAlias);
				return;
			}else{
				//不是爱游戏渠道，即为MM渠道
				Logger.log(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM的支付！");
			}
		}
		else if(cardType.equals("4")) {
			//其他卡类型，默认调用MM的支付
			Logger.log(TAG, "无卡或其它，默认调用MM的支付");
		}
		//此处为分支默认操作，不能放置到具体分支内
		if (mmChannel == null) {
			mmChannel = new MmPayChannel();
		}
		String channelProductId = config.getPayCode(productId);
		String strFee = config.getFee(productId);
		int fee = Integer.valueOf(strFee);
		mmChannel.order2(activity, channelProductId, fee, callback);
	}

	@Override
	public void exit2(Context context) {

	}
	/**
	 * 初始化沃商店。
	 */
	public final void initWoStore(final Context context) {
		AppConfig config = new AppConfig(context);
		String cardType = DeviceInfo.getCardType(context);
		String channelId = config.getChannelId(); //取得渠道号
		// Only card type "2" with the asset or a whitelist match builds and initializes
		// UnicomChannel. In every other case woChannel keeps its current value.
		if (cardType.equals("2")) {
			//判断本地是否有沃商店外放渠道号或是否为白名单渠道
			if (AssetUtil.hasAsset(context, unicomChannelFile) || checkWhitelist(config, channelId)) {
				Logger.log(TAG, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无MM此外放渠道)，调用沃商店的初始化！");
				woChannel = new UnicomChannel();
				woChannel.initUnicom(context);					
			} 
		}
	}	
}
