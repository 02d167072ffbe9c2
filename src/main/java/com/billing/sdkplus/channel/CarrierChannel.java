/*
 * Routes initialisation and payment to one of three carrier channels according to
 * DeviceInfo.getOperatorType. The log messages name type 1 as a mobile card, 2 as Unicom, 3 as
 * Telecom and 4 as no card. Types 2 and 3 use their own channel only when the matching asset file
 * is bundled or the configured channel number is whitelisted. Every case that does not return
 * early ends in CmgamePayChannel. The same test appears in initChannel, pay2 and
 * initUnicomChannel, so the three must be changed together. Channel objects live in fields, and
 * pay2 creates them lazily when no earlier call has.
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
import java.util.List;

import org.json.JSONException;

public class CarrierChannel extends PayChannel {
	private CmgamePayChannel mobileChannel;
	private UnicomChannel unicomChannel;
	private EgamePayChannel egameChannel;
	
	/**
	 * Asset files whose presence alone sends a Unicom or Telecom device to that carrier's channel,
	 * without consulting the whitelist.
	 */
	private final static String unicomChannelFile = "unicom_channel.txt";
	private final static String egameChannelFile = "egame_channel.txt";
	private static final String TAG = CarrierChannel.class.getName();
	
	/**
	 * Returns true when noFromCM equals any whitelist entry. A JSONException while reading the
	 * list is printed and counts as no match, so routing falls back to CmgamePayChannel. noFromCM
	 * must not be null, or equals throws.
	 */
	private static boolean isWhitelisted(AppConfig appConfig,String noFromCM){
		List<String> moChannelList;
		try {
			moChannelList = appConfig.getWhitelistChannels();
			String channelNo;
			for(Iterator<String> iter = moChannelList.iterator();iter.hasNext();){
				channelNo = iter.next();
				if(noFromCM.equals(channelNo)){
					Logger.log(TAG,"匹配到白名单MM渠道号："+channelNo);
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.log(TAG,"未匹配到白名单！");
		return false;
	}

	@Override
	public void initChannel(Activity activity) {
		final AppConfig appConfig = new AppConfig(activity);
		String noFromCM = appConfig.getChannelNo();
		final String lastYyspid = DeviceInfo.getOperatorType(activity);
		if (lastYyspid.equals("1")) {
			Logger.log(TAG, "移动卡或移动本平台，调用和游戏的初始化！");
			mobileChannel = new CmgamePayChannel();
			CmgamePayChannel.initializeApp(activity);
		} else if(lastYyspid.equals("2")) {
			// The asset check runs first, so the whitelist is read only when the asset is absent.
			if(AssetUtil.hasAsset(activity, unicomChannelFile) 
					|| isWhitelisted(appConfig, noFromCM)){
				Logger.log(TAG, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无MM此外放渠道)，调用沃商店的初始化！");
				// Returns without creating any channel; UnicomChannel is created and initialised
				// by initUnicomChannel instead.
				return;
			}else{
				Logger.log(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用和游戏的初始化！");
			}			
		}else if (lastYyspid.equals("3")) {
			if (AssetUtil.hasAsset(activity,egameChannelFile)
					|| isWhitelisted(appConfig, noFromCM)){
				Logger.log(TAG, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的初始化！");
				egameChannel = new EgamePayChannel();
				EgamePayChannel.initEgame(activity);
				return;
			} else {
				Logger.log(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用和游戏的初始化！");
			}
		} else if (lastYyspid.equals("4")) {
			Logger.log(TAG, "无卡或其它，默认调用和游戏的初始化");
		}
		// Reached by every case that did not return above, including type 4, unknown types and
		// Unicom or Telecom without an asset or whitelist match.
		mobileChannel = new CmgamePayChannel();
		CmgamePayChannel.initializeApp(activity);
	}

	@Override
	public void pay2(Activity activity, String payCode, String price, DoPayCallback callback) {		
		AppConfig appConfig = new AppConfig(activity);
		String noFromCM = appConfig.getChannelNo();
		String mobileCMCC;
		final String lastYyspid = DeviceInfo.getOperatorType(activity);
		if (lastYyspid.equals("1")) {
			Logger.log(TAG, "移动卡或移动本平台，调用和游戏的支付！");
			if (mobileChannel == null) {
				mobileChannel = new CmgamePayChannel();
			}
			// The generic payCode is mapped to the carrier-specific code, and both are passed on
			// so the original can be reported back.
			mobileCMCC = appConfig.getCmccPayCode(payCode);
			mobileChannel.doBilling(activity, payCode, mobileCMCC, price, callback);
			return;
		} else if (lastYyspid.equals("2")) {
			if ((AssetUtil.hasAsset(activity, unicomChannelFile))
					|| (isWhitelisted(appConfig, noFromCM))) {
				Logger.log(TAG, "联通卡沃商店外放渠道或白名单和游戏渠道(针对沃商店本平台或沃商店无和游戏此外放渠道)，调用沃商店的支付！");
				if (unicomChannel == null){
					unicomChannel = new UnicomChannel();
				}
				String mobileUNICOM = appConfig.getUnicomPayCode(payCode);
				unicomChannel.payUnicom(activity, payCode, price,
						callback, mobileUNICOM);
				return;
			} else {
				Logger.log(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用和游戏的支付！");
			}
		} else if (lastYyspid.equals("3")) {
			if (AssetUtil.hasAsset(activity, egameChannelFile)
					|| isWhitelisted(appConfig, noFromCM)){
				Logger.log(TAG, "电信卡爱游戏外放渠道或白名单和游戏渠道(针对爱游戏本平台或爱游戏无和游戏此外放渠道)，调用爱游戏的支付！");
				if(egameChannel == null){
					egameChannel = new EgamePayChannel();
				}
				String telecomPayCode = appConfig.getTelecomPayCode(payCode);
				String productName = appConfig.getProductName(payCode);
				egameChannel.payWithTool(activity,payCode,price,callback,telecomPayCode);
				return;
			} else {
				Logger.log(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用和游戏的支付！");
			}
		} else if (lastYyspid.equals("4")){
			Logger.log(TAG, "无卡或其它，默认调用和游戏的支付");
		}
		
		// Created here when no earlier call has set it, so payment works even if initChannel took
		// another branch or never ran.
		if (mobileChannel == null){
			mobileChannel = new CmgamePayChannel();
		}
		mobileCMCC = appConfig.getCmccPayCode(payCode);
		mobileChannel.doBilling(activity, payCode, mobileCMCC, price, callback);
	}

	@Override
	public void exit2(Context context) {
		
	}
	
	/**
	 * Creates and initialises UnicomChannel only for operator type 2 with an asset or whitelist
	 * match, which is the same test pay2 uses. Otherwise it does nothing.
	 */
	public final void initUnicomChannel(Context context) {
		AppConfig appConfig = new AppConfig(context);
		String lastYyspid = DeviceInfo.getOperatorType(context);
		String noFromCM = appConfig.getChannelNo();
		if (lastYyspid.equals("2")){
			if ((AssetUtil.hasAsset(context, unicomChannelFile)) 
					|| (isWhitelisted(appConfig, noFromCM))) {
				Logger.log(TAG,"联通卡沃商店外放渠道或白名单和游戏渠道(针对沃商店本平台或沃商店无MM此外放渠道)，调用沃商店的初始化！");
				unicomChannel = new UnicomChannel();
				unicomChannel.initUnicom(context);
			}
		}
	}
}
