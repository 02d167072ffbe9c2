/*
 * Chooses a billing SDK on each call from the device carrier type, a marker asset file and a
 * whitelist of channel ids. For type "2" or "3", a present asset or a whitelisted channel routes
 * to UnicomChannel or EgamePayChannel. Otherwise initialization goes to SdkBootstrap.initPaySdk,
 * and payment goes to CmgamePayChannel when the SDK id is "28", else to MmPayChannel. initChannel
 * and pay2 repeat the same tests, so they route alike while carrier, assets and config stay
 * unchanged.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.pay.SdkBootstrap;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.AssetUtil;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class CarrierChannel2 extends PayChannel {
	private static final String logTag = CarrierChannel2.class.getName();
	private static final String unicomChannelFile = "unicom_channel.txt";
	private static final String egameChannelFile = "egame_channel.txt";
	/**
	 * Created on first use by payMm or initMm and then reused, so both share one instance.
	 */
	private MmPayChannel mmPay;
	private UnicomChannel unicomPay;
	/**
	 * Each type-"3" initChannel that takes the egame route replaces this with a new instance; pay2
	 * creates one only if none exists yet.
	 */
	private EgamePayChannel egamePay;
	private CmgamePayChannel hyPay;

	private void payMm(Activity activity, String payCode,
			DoPayCallback callback, AppConfig config) {
		if (this.mmPay == null) {
			this.mmPay = new MmPayChannel();
		}
		String cpCode = config.getMmPayCode(payCode);
		// Integer.valueOf needs a plain decimal string: "600" gives 600, while null, an empty
		// string or "6.00" throws NumberFormatException before any order is placed. The caller's
		// price plays no part on this path.
		int price = Integer
				.valueOf(config.getMmPrice(payCode));
		this.mmPay.order2(activity, cpCode, price, callback);
	}

	private void payHy(Activity activity, String payCode, String price,
			DoPayCallback callback, AppConfig config) {
		if (this.hyPay == null) {
			this.hyPay = new CmgamePayChannel();
		}
		String cpCode = config.getCmgamePayCode(payCode);
		this.hyPay.doBilling(activity, payCode, cpCode, price, callback);
	}

	/**
	 * Returns true on the first exact match of myChannel in the configured list. A JSONException
	 * while reading the list is printed and counts as no match. myChannel must be non-null
	 * whenever the list is non-empty, because equals is called on it.
	 */
	private static boolean isInWhitelist(AppConfig config, String myChannel) {
		try {
			List<String> channels = config
					.getWhitelistChannels();
			for (Iterator<String> i = channels.iterator(); i.hasNext();) {
				String channel = i.next();
				if (myChannel.equals(channel)) {
					Logger.log(logTag, "匹配到白名单MM渠道号：" + channel);
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.log(logTag, "未匹配到白名单！");
		return false;
	}

	@Override
	public void initChannel(Activity activity) {
		AppConfig config = new AppConfig(activity);
		String myChannel = config.getChannelId();
		String carrierType = DeviceInfo.getCarrierType(activity);
		if (carrierType.equals("1")) {
			Logger.log(logTag, "移动卡或移动本平台，调用MM或和游戏的初始化！");
		} else if (carrierType.equals("2")) {
			// Returns without calling SdkBootstrap.initPaySdk. This class initializes the Unicom
			// SDK only in initUnicom, which applies the same test.
			if ((AssetUtil.exists(activity, unicomChannelFile))
					|| (isInWhitelist(config, myChannel))) {
				return;
			}
			Logger.log(logTag, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM或和游戏的初始化！");
		} else if (carrierType.equals("3")) {
			if ((AssetUtil.exists(activity, egameChannelFile))
					|| (isInWhitelist(config, myChannel))) {
				Logger.log(logTag, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的初始化！");
				this.egamePay = new EgamePayChannel();
				this.egamePay.initEgame(activity);
				return;
			}
			Logger.log(logTag,
					"爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM或和游戏的初始化！");
		} else if (carrierType.equals("4")) {
			Logger.log(logTag, "无卡或其它，默认调用MM或和游戏的初始化");
		}
		// Reached for types "1" and "4", for "2" and "3" when neither the asset nor the whitelist
		// matches, and for any other type. carrierType itself must be non-null.
		SdkBootstrap.initPaySdk(this, activity);
	}

	@Override
	public void pay2(Activity activity, String payCode, String price,
			DoPayCallback callback) {
		AppConfig config = new AppConfig(activity);
		String myChannel = config.getChannelId();
		String carrierType = DeviceInfo.getCarrierType(activity);
		if (carrierType.equals("1")) {
			Logger.log(logTag, "移动卡或移动本平台，调用MM或和游戏的支付！");
		} else if (carrierType.equals("2")) {
			if ((AssetUtil.exists(activity, unicomChannelFile))
					|| (isInWhitelist(config, myChannel))) {
				Logger.log(logTag, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无移动此外放渠道)，调用沃商店的支付！");
				if (this.unicomPay == null) {
					this.unicomPay = new UnicomChannel();
				}
				String cpCode = config.getUnicomPayCode(payCode);
				this.unicomPay.payUnicom(activity, payCode, price,
						callback, cpCode);
				return;
			}
			Logger.log(logTag, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM的支付！");
		} else if (carrierType.equals("3")) {
			if ((AssetUtil.exists(activity, egameChannelFile))
					|| (isInWhitelist(config, myChannel))) {
				Logger.log(logTag, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的支付！");
				if (this.egamePay == null) {
					this.egamePay = new EgamePayChannel();
				}
				String toolsCode = config.getEgamePayCode(payCode);
				config.getPayCode(payCode);
				this.egamePay.payWithTool(activity, payCode, price,
						callback, toolsCode);
				return;
			}
			Logger.log(logTag, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM的支付！");
		} else if (carrierType.equals("4")) {
			Logger.log(logTag, "无卡或其它，默认调用MM或和游戏的支付");
		}
		// Reached only when no carrier route returned above. The literal comes first, so a null
		// SDK id picks MmPayChannel instead of throwing.
		if ("28"
				.equals(SdkBootstrap.getSdkId(activity))) {
			Logger.log(logTag, "调用和游戏支付");
			payHy(activity, payCode, price, callback, config);
		} else {
			Logger.log(logTag, "调用MM支付");
			payMm(activity, payCode, callback, config);
		}
	}

	@Override
	public void exit2(Context context) {
	}

	public final void initMm(Activity activity) {
		if (this.mmPay == null) {
			this.mmPay = new MmPayChannel();
		}
		this.mmPay.initPurchase(activity);
	}

	/**
	 * Has an effect only for carrier type "2" with the asset file present or a whitelisted
	 * channel. Each such call replaces unicomPay with a fresh instance before initializing it.
	 */
	public final void initUnicom(Context context) {
		AppConfig config = new AppConfig(context);
		String carrierType = DeviceInfo.getCarrierType(context);
		String myChannel = config.getChannelId();
		if (carrierType.equals("2")) {
			if ((AssetUtil.exists(context, unicomChannelFile))
					|| (isInWhitelist(config, myChannel))) {
				Logger.log(logTag, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无MM此外放渠道)，调用沃商店的初始化！");
				this.unicomPay = new UnicomChannel();
				this.unicomPay.initUnicom(context);
			}
		}
	}

	/**
	 * Creates hyPay if needed and initializes the app through it. It then passes "sdkId", "28" and
	 * "active_type" to PreferenceStore.setPreference; "28" is the literal that pay2 compares with
	 * SdkBootstrap.getSdkId.
	 */
	public final void reportActive(Activity activity) {
		if (this.hyPay == null) {
			this.hyPay = new CmgamePayChannel();
		}
		this.hyPay.initializeApp(activity);
		PreferenceStore pfStore = new PreferenceStore();
		pfStore.setPreference(activity, "sdkId", "28", "active_type");
	}
}
