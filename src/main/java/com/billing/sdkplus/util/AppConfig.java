/*
 * Reads the SDK's JSON settings file from the app's assets and answers typed lookups on it. The
 * first successful parse is stored in a static field and shared by every later instance, so the
 * file is read at most once per process. App-wide settings are top-level keys; per-item values are
 * looked up under "paycodes" by the game's pay code. Missing or JSON-null values give "" for text
 * and 0 for numbers, so callers test for emptiness rather than null.
 */
package com.billing.sdkplus.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, read from the JSON file assets/sdkplus_config.json.
 * <p>
 * The app's settings are top-level keys; the values of one purchasable item (price in fen, names,
 * each pay channel's codes) sit under its pay code in the "paycodes" object:
 *
 * <pre>
 * { "sdk_id": "21", "game_id": "...", ...,
 *   "paycodes": { "001": { "price": "200", "product_name": "...", ... }, ... } }
 * </pre>
 *
 * A missing text setting reads as "", a missing number as 0. The file is parsed once and kept for
 * every later instance.
 */
public class AppConfig {

	private static final String TAG = AppConfig.class.getName();

	/** Name of the settings file in the app's assets. */
	public static final String CONFIG_FILE = "sdkplus_config.json";

	/**
	 * Key of the object that maps each pay code to that item's own settings.
	 */
	private static final String PAYCODES = "paycodes";

	/**
	 * Shared by all instances and written only inside the synchronized load, after a successful
	 * parse. It stays null while reads fail.
	 */
	private static JSONObject cachedConfig;

	/**
	 * The parsed settings of this instance: the cached object, or an empty object when loading
	 * failed.
	 */
	private final JSONObject config;

	/**
	 * Construction can trigger the file read, so the first instance pays the cost of opening the
	 * asset.
	 */
	public AppConfig(Context context) {
		this.config = load(context);
	}

	/**
	 * synchronized makes two threads constructing the first instances parse the file only once;
	 * the second waits and gets the cached object.
	 */
	private static synchronized JSONObject load(Context context) {
		// Once cached, the context is ignored, so even a null context works after the first
		// successful load.
		if (cachedConfig != null) {
			return cachedConfig;
		}
		// Without a context the assets cannot be opened. An empty object is returned, so every
		// getter reads "" or 0.
		if (context == null) {
			Logger.error(TAG, "读取配置失败：Context为空！");
			return new JSONObject();
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(CONFIG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The asset is read fully into memory in 4 KB chunks before parsing.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Bytes are decoded as UTF-8 so that Chinese names in the file stay readable.
			cachedConfig = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			Logger.debug(TAG, "读取配置文件" + CONFIG_FILE + "成功");
			return cachedConfig;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(TAG, "读取配置文件" + CONFIG_FILE + "失败！");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "配置文件" + CONFIG_FILE + "格式错误！");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A failed read is not cached, so a later instance tries again.
		return new JSONObject();
	}

	/**
	 * Non-text values are converted with toString. For example, "price": 200 reads as "200", and
	 * true reads as "true".
	 */
	private String getValue(String key) {
		Object value = config.opt(key);
		return (value == null || value == JSONObject.NULL) ? "" : value.toString();
	}

	/**
	 * optInt also converts numeric text. "12" gives 12, while a non-numeric value or a missing key
	 * gives 0.
	 */
	private int getInt(String key) {
		return config.optInt(key, 0);
	}

	/**
	 * A value of the item with this pay code; "" for an unknown pay code or key.
	 */
	private String getItemValue(String payCode, String key) {
		// Without a "paycodes" object or a pay code, every item lookup yields "".
		JSONObject items = config.optJSONObject(PAYCODES);
		if (items == null || payCode == null) {
			return "";
		}
		// The pay code is trimmed first, so " 001 " finds the item stored under "001".
		JSONObject item = items.optJSONObject(payCode.trim());
		if (item == null) {
			return "";
		}
		// Values are converted like getValue: a number 600 reads as "600", and JSON null reads as
		// "".
		Object value = item.opt(key);
		return (value == null || value == JSONObject.NULL) ? "" : value.toString();
	}

	// ---- the app and its SDK channel ----

	/** Id of the pay SDK (channel) this build uses, e.g. "21". */
	public String getSdkId() {
		return getValue("sdk_id");
	}

	/** Carrier of the build; "1" makes the Talletec channel ask for confirmation first. */
	public String getCarrier() {
		return getValue("carrier");
	}

	/** The game's id on the SDK server. */
	public String getGameId() {
		return getValue("game_id");
	}

	public String getGameName() {
		return getValue("game_name");
	}

	/** The app name shown by pay SDKs. */
	public String getAppName() {
		return getValue("app_name");
	}

	/** The SDK's channel code: pay records, MTA install channel, Unicom meta-data. */
	public String getChannelCode() {
		return getValue("channel_code");
	}

	/** The release channel id: account and rank requests, store whitelist, failure reports. */
	public String getChannelId() {
		return getValue("channel_id");
	}

	/** The China Mobile channel number of the build. */
	public String getChannelNo() {
		return getValue("channel_no");
	}

	/** Advertising id sent to the SDK server. */
	public String getAdId() {
		return getValue("ad_id");
	}

	/** First field of China Mobile game failure reports. */
	public String getReportPrefix() {
		return getValue("report_prefix");
	}

	/**
	 * Channels that use the Unicom or Telecom store although they are not store builds.
	 *
	 * @throws JSONException if "whitelist_channels" is not an array of texts
	 */
	public List<String> getWhitelistChannels() throws JSONException {
		// An absent key gives an empty list, while a present key of the wrong type throws
		// JSONException.
		List<String> channels = new ArrayList<String>();
		if (!config.has("whitelist_channels")) {
			return channels;
		}
		// getJSONArray and getString throw when the value or one of its elements is not of the
		// expected type, so one bad entry fails the whole list.
		JSONArray array = config.getJSONArray("whitelist_channels");
		for (int i = 0; i < array.length(); i++) {
			channels.add(array.getString(i));
		}
		return channels;
	}

	/** "1" for portrait; anything else is landscape. */
	public String getScreenOrientation() {
		return getValue("screen_orientation");
	}

	/** "1" runs the Baidu single SDK in release mode. */
	public String getDebugMode() {
		return getValue("debug_mode");
	}

	/** "1" runs the Baidu platform (PXPlus) in release mode. */
	public String getPlatformMode() {
		return getValue("platform_mode");
	}

	// ---- statistics, push and account SDKs ----

	public String getMtaAppKey() {
		return getValue("mta_app_key");
	}

	/** Google conversion tracking of the activation; skipped when empty. */
	public String getAdwordsId() {
		return getValue("adwords_id");
	}

	public String getAdwordsLabel() {
		return getValue("adwords_label");
	}

	/** Google conversion tracking of a payment; skipped when empty. */
	public String getConversionId() {
		return getValue("conversion_id");
	}

	public String getConversionLabel() {
		return getValue("conversion_label");
	}

	/** Kuwo statistics; skipped when empty. */
	public String getKuwoAppId() {
		return getValue("kuwo_app_id");
	}

	/**
	 * Read as a long with default 0, since this id can exceed the int range.
	 */
	public long getPushAccessId() {
		return config.optLong("push_access_id", 0L);
	}

	public String getPushAccessKey() {
		return getValue("push_access_key");
	}

	public String getXiaomiAppId() {
		return getValue("xiaomi_app_id");
	}

	public String getXiaomiAppKey() {
		return getValue("xiaomi_app_key");
	}

	// ---- pay channels ----

	/** MM purchase SDK app id. */
	public String getAppId() {
		return getValue("app_id");
	}

	public String getAppKey() {
		return getValue("app_key");
	}

	/**
	 * A missing or non-numeric value gives 0.
	 */
	public int getAppPriority() {
		return getInt("app_priority");
	}

	/** MM app of the Baidu single SDK. */
	public String getMmAppId() {
		return getValue("mm_app_id");
	}

	public String getMmAppKey() {
		return getValue("mm_app_key");
	}

	public int getMmTheme() {
		return getInt("mm_theme");
	}

	/**
	 * A number in the file; text that is not numeric reads as 0.
	 */
	public int getHuaweiAppId() {
		return getInt("huawei_app_id");
	}

	public String getHuaweiAppKey() {
		return getValue("huawei_app_key");
	}

	public int getSysAppId() {
		return getInt("sys_app_id");
	}

	/** Goods code of the Sys (Galaxy) pay platform. */
	public String getSmid() {
		return getValue("smid");
	}

	/** Sys pay: "1" or "2" shows the quick-pay dialog first. */
	public String getPayMethod() {
		return getValue("pay_method");
	}

	/** UU pay: "1" shows the quick-pay dialog first. */
	public String getPayMode() {
		return getValue("pay_mode");
	}

	/** Text of the quick-pay dialog; a default text is shown when empty. */
	public String getPayHint() {
		return getValue("pay_hint");
	}

	/** "2" makes the Sys quick-pay dialog confirm twice. */
	public String getSoftwareType() {
		return getValue("software_type");
	}

	/** MM: "1" shows getToastMessage after a successful payment. */
	public String getToastFlag() {
		return getValue("toast_flag");
	}

	public String getToastMessage() {
		return getValue("toast_message");
	}

	/** Link SMS (Unicom) software code and key. */
	public String getSoftCode() {
		return getValue("soft_code");
	}

	public String getSoftKey() {
		return getValue("soft_key");
	}

	public String getSkyMerchantId() {
		return getValue("sky_merchant_id");
	}

	public String getSkyMerchantPasswd() {
		return getValue("sky_merchant_passwd");
	}

	public String getSkyAppId() {
		return getValue("sky_app_id");
	}

	public String getSkyAppName() {
		return getValue("sky_app_name");
	}

	public String getUuInitAppId() {
		return getValue("uu_init_app_id");
	}

	public String getUuInitAppKey() {
		return getValue("uu_init_app_key");
	}

	public String getUuPayAppId() {
		return getValue("uu_pay_app_id");
	}

	public String getUuPayAppKey() {
		return getValue("uu_pay_app_key");
	}

	/** Joy7 product id (a number). */
	public String getProductId() {
		return getValue("product_id");
	}

	/** Joy7 product name. */
	public String getProductName() {
		return getValue("product_name");
	}

	/** Lenovo pay dialog buttons, in pixels. */
	public int getOkWidth() {
		return getInt("ok_width");
	}

	public int getOkHeight() {
		return getInt("ok_height");
	}

	public int getCancelWidth() {
		return getInt("cancel_width");
	}

	public int getCancelHeight() {
		return getInt("cancel_height");
	}

	// ---- per item, by the game's pay code ----

	/** Price of the item in fen. */
	public String getPrice(String payCode) {
		// An unknown pay code gives "", not an error, so callers must check for an empty price
		// before using it.
		return getItemValue(payCode, "price");
	}

	public String getProductName(String payCode) {
		return getItemValue(payCode, "product_name");
	}

	/** Amount in fen for MM billing of the three-carrier router. */
	public String getFee(String payCode) {
		return getItemValue(payCode, "fee");
	}

	/** Amount in fen for MM billing. */
	public String getPriceValue(String payCode) {
		return getItemValue(payCode, "price_value");
	}

	/** Amount in fen for MM billing of the four-carrier channel. */
	public String getMmPrice(String payCode) {
		return getItemValue(payCode, "mm_price");
	}

	/** Price in fen of the Baidu prop. */
	public String getPropPrice(String payCode) {
		return getItemValue(payCode, "prop_price");
	}

	/** Charge code of the SMS pay channels (3K, Link SMS, LeYiFu, Joy7). */
	public String getChargeCode(String payCode) {
		return getItemValue(payCode, "charge_code");
	}

	/** Item name shown by the SMS pay channels. */
	public String getChargeName(String payCode) {
		return getItemValue(payCode, "charge_name");
	}

	/** MM / Lenovo charge point. */
	public String getChargePoint(String payCode) {
		return getItemValue(payCode, "charge_point");
	}

	/** The item's code in the pay SDK of a single-SDK channel (China Mobile game, Xiaomi, ...). */
	public String getChannelPayCode(String payCode) {
		return getItemValue(payCode, "channel_pay_code");
	}

	/** MM pay code of the router channels; also the Sky and UU pay point. */
	public String getPayCode(String payCode) {
		// The argument is the game's own pay code; the returned value is the channel's code stored
		// under it.
		return getItemValue(payCode, "pay_code");
	}

	/** Prop id of the Talletec, Baidu and Telecom game channels. */
	public String getPropId(String payCode) {
		return getItemValue(payCode, "prop_id");
	}

	public String getMmPayCode(String payCode) {
		return getItemValue(payCode, "mm_pay_code");
	}

	public String getMmPropId(String payCode) {
		return getItemValue(payCode, "mm_prop_id");
	}

	/** China Mobile game (And game) prop id of the Baidu SDK. */
	public String getAndPropId(String payCode) {
		return getItemValue(payCode, "and_prop_id");
	}

	public String getCmccPayCode(String payCode) {
		return getItemValue(payCode, "cmcc_pay_code");
	}

	public String getCmgamePayCode(String payCode) {
		return getItemValue(payCode, "cmgame_pay_code");
	}

	public String getUnicomPayCode(String payCode) {
		return getItemValue(payCode, "unicom_pay_code");
	}

	public String getTelecomPayCode(String payCode) {
		return getItemValue(payCode, "telecom_pay_code");
	}

	public String getEgamePayCode(String payCode) {
		return getItemValue(payCode, "egame_pay_code");
	}

	public String getEgameToolsAlias(String payCode) {
		return getItemValue(payCode, "egame_tools_alias");
	}

	/** Order description of the Sky pay channel. */
	public String getOrderDesc(String payCode) {
		return getItemValue(payCode, "order_desc");
	}

}
