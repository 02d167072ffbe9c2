/*
 * Acts as one facade that a game calls for payments, activation and event statistics, account
 * login and leaderboards. The billing itself goes to one PayChannel implementation, chosen from
 * the configured sdkId. The expected order is load from Application.onCreate, then init from the
 * first Activity, then doPay, onResume/onPause and exit. selectChannel creates the channel on its
 * first successful call, and every later call reuses it. init and doPay save gameId, channelCode,
 * sdkId and the last pay code and price in PreferenceStore under "active_type", and doPay and
 * staticsExtrasEvents read them back for PayRecordTask rows. Account and leaderboard methods check
 * their input and the network here, then hand off to AccountManager or LeaderboardApi, which
 * answer through the supplied callback.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import cn.kuwo.login.KuwoLoginSdk;
import cn.uc.paysdk.SDKCore;

import com.baidu.frontia.FrontiaApplication;
import com.billing.sdkplus.account.AccountManager;
import com.billing.sdkplus.account.KWUser;
import com.billing.sdkplus.callback.ChangeCallback;
import com.billing.sdkplus.callback.CheckPayCallback;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.callback.GetLeaderboardCallback;
import com.billing.sdkplus.callback.LoginCallback;
import com.billing.sdkplus.callback.ReportScoreCallback;
import com.billing.sdkplus.callback.VerifyCallback;
import com.billing.sdkplus.channel.AgChannel;
import com.billing.sdkplus.channel.AppTachePayChannel;
import com.billing.sdkplus.channel.BaiduPayChannel;
import com.billing.sdkplus.channel.BaiduPayChannel2;
import com.billing.sdkplus.channel.CarrierChannel;
import com.billing.sdkplus.channel.CarrierChannel2;
import com.billing.sdkplus.channel.CarrierPayRouter;
import com.billing.sdkplus.channel.ChannelProxy;
import com.billing.sdkplus.channel.CmgamePayChannel;
import com.billing.sdkplus.channel.EgameChannel;
import com.billing.sdkplus.channel.EgamePayChannel;
import com.billing.sdkplus.channel.GooglePayChannel;
import com.billing.sdkplus.channel.HuaweiPayChannel;
import com.billing.sdkplus.channel.JoyPayChannel;
import com.billing.sdkplus.channel.TalletecPayChannel;
import com.billing.sdkplus.channel.LenovoPayChannel;
import com.billing.sdkplus.channel.MiChannel;
import com.billing.sdkplus.channel.MmPayChannel;
import com.billing.sdkplus.channel.PayChannel;
import com.billing.sdkplus.channel.Sms3KChannel;
import com.billing.sdkplus.channel.ZyPayChannel;
import com.billing.sdkplus.channel.ShoumengChannel;
import com.billing.sdkplus.channel.SimpleChannel;
import com.billing.sdkplus.channel.SkyPayChannel;
import com.billing.sdkplus.channel.SysPayChannel;
import com.billing.sdkplus.channel.UcChannel;
import com.billing.sdkplus.channel.UnicomChannel;
import com.billing.sdkplus.channel.UnicomPayChannel;
import com.billing.sdkplus.channel.UuChannel;
import com.billing.sdkplus.report.PayRecordTask;
import com.billing.sdkplus.report.PayReporter;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Base64Encoder;
import com.billing.sdkplus.util.CipherUtil;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.IdGenerator;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.rank.LeaderboardApi;
import com.chinaMobile.MobileAgent;
import com.duoku.platform.single.DKPlatform;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import mobi.shoumeng.sdk.billing.BillingSDK;

/**
 * SDK功能插件集合,工具类
 * 
 */
public class BillingPlus {

	/**
	 * Log tag shared by every Logger call in this class.
	 */
	static final String TAG = BillingPlus.class.getName();
	/**
	 * Built once by getInstance; channel and channelCode live on this single object, while
	 * payCallback is static.
	 */
	private static BillingPlus instance;
	// 渠道的支持类型
	private PayChannel channel;
	/**
	 * Filled by init(Activity, boolean) from AppConfig and then passed to the MTA statistics as
	 * the install channel, so it must be set before that setup runs.
	 */
	private String channelCode;
	// 静态回调函数,在支付结果回调中使用
	private static DoPayCallback payCallback;

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static BillingPlus getInstance() {
		// Double-checked creation: the outer null test skips the lock once an instance exists, and
		// the inner one stops two threads that both saw null from building two objects; if
		// construction throws, the error is logged and null is returned.
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new BillingPlus();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "实例化失败！");
		}

		return instance;
	}

	/**
	 * SDK调用初始化
	 * 
	 * @param activity
	 * @param isDebug
	 */
	public void init(Activity activity, boolean isDebug) {
		try {
			Logger.setDebug(isDebug);
			PreferenceStore store = new PreferenceStore();
			AppConfig config = new AppConfig(activity);
			String gameId = config.getGameId();
			channelCode = config.getChannelCode();
			String sdkId = config.getSdkId();

			Logger.debug(TAG, "sdk_id=" + sdkId);

			// Written before the channel setup so that doPay and staticsExtrasEvents can read
			// these values back from the same preference group instead of reloading AppConfig.
			store.setPreference(activity, "gameId", gameId, "active_type");
			store.setPreference(activity, "channelCode", channelCode, "active_type");
			store.setPreference(activity, "sdkId", sdkId, "active_type");

			// The channel is chosen and initialized before the activation record; that method
			// catches its own exceptions, so a channel failure is only logged and the statistics
			// below still run.
			init(activity, sdkId);

			// The stored "type" flag picks between the two activation reports: it is unset on a
			// fresh install, so the else branch runs and writes "1", and every later launch takes
			// the first branch.
			String type = store.getPreference(activity, "type", "active_type");

			String logtype = "1";// 1是首激
			if ("1".equals(type)) {
				logtype = "2";// 2是日激
				Logger.debug(TAG, "type=" + logtype);
				// Arguments follow the order used throughout: log type, gameId, channelCode, pay
				// code, price, event id, sdkId, event param, context; the zeros fill slots that an
				// activation has no value for, and the task is started with an empty Integer
				// array.
				PayRecordTask task = new PayRecordTask(logtype, gameId,
						channelCode, "0", "0", "0", sdkId, "0", activity);
				task.execute(new Integer[0]);
				// 审计平台接口调用
				PayReporter.reportDailyActive(activity);
			} else {// 执行首激请求
				// The flag is saved before the request is sent, so the next launch reports a daily
				// activation whatever the outcome of this one.
				store.setPreference(activity, "type", "1", "active_type");
				Logger.debug(TAG, "type=" + logtype);

				PayRecordTask task = new PayRecordTask(logtype, gameId,
						channelCode, "0", "0", "0", sdkId, "0", activity);
				task.execute(new Integer[0]);

				// 添加谷歌转化追踪统计
				String adwords_ID = config.getAdwordsId();
				String adwords_Label = config.getAdwordsLabel();
				// The conversion report is sent only when both the AdWords ID and the label are
				// configured; if either is empty, the step is skipped.
				if (!"".equals(adwords_ID) && !"".equals(adwords_Label)) {
					Logger.debug(TAG, "谷歌转换跟踪激活统计");
					AdWordsConversionReporter.reportWithConversionId(activity,
							adwords_ID, adwords_Label, "0", true);
				}

				// 审计平台接口调用
				PayReporter.reportActivation(activity);
			}

			// 酷我统计
			String kuwoAppId = config.getKuwoAppId();
			// Runs after either activation branch, once per init call, and only when a Kuwo app id
			// is configured.
			if (!"".equals(kuwoAppId)) {
				Logger.debug(TAG, "酷我统计");
				KuwoLoginSdk.enterGame(activity, kuwoAppId);
			}

		} catch (Exception e) {
			// Any exception above is swallowed here, so a failed init can leave channel null;
			// later calls then try selectChannel again.
			e.printStackTrace();
			Logger.debug(TAG, "初始化失败！");
		}

	}

	/**
	 * 退出sdk,清理全局变量等
	 * 
	 * @param context
	 */
	public void exit(Context context) {
		try {
			AppConfig config = new AppConfig(context);
			String sdkId = config.getSdkId();

			// The sdkId is read from AppConfig rather than preferences; if a channel already
			// exists this returns true whatever the id, and that cached channel is the one shut
			// down.
			if (selectChannel(sdkId)) {

				// 审计平台接口调用
				PayReporter.reportExit(context);

				// reportExit and exit2 share one try block, so an exception from the report skips
				// the channel's exit.
				channel.exit2(context);
				Logger.debug(TAG, "退出成功！");
			} else {
				Logger.debug(TAG, "未匹配到SDK，退出失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "退出失败！");
		}

	}

	/**
	 * SDK调用支付方法
	 * 
	 * @param activity
	 * @param payCode
	 * @param callback
	 */
	public void doPay(Activity activity, String payCode,
			DoPayCallback callback) {
		try {
			// Stored statically before any check, because the early-failure paths in payCode
			// report through payCallback rather than through their callback argument.
			payCallback = callback;
			PreferenceStore store = new PreferenceStore();
			AppConfig config = new AppConfig(activity);
			// The price comes from the AppConfig entry for this pay code; for a code with no entry
			// it may be null or empty, which payCode turns into a failure only after the request
			// row below is recorded.
			String price = config.getPrice(payCode);

			// 将paycode,price缓存至内存
			store.setPreference(activity, "mPaycode", payCode, "active_type");
			// Saved so that a later staticsExtrasEvents call can attach the most recent pay code
			// and price to its record.
			store.setPreference(activity, "payPrice", price, "active_type");

			// 获取数据用作数据库记录
			String gameId = store.getPreference(activity, "gameId", "active_type");
			String channelCode = store.getPreference(activity, "channelCode", "active_type");
			// These come from the preferences that init writes, so doPay depends on init having
			// run; the local channelCode hides the field of the same name.
			String sdkId = store.getPreference(activity, "sdkId", "active_type");

			// 执行支付请求的数据库记录
			PayRecordTask task = new PayRecordTask("3", gameId, channelCode,
					payCode, price, "0", sdkId, "0", activity);
			task.execute(new Integer[0]);

			payCode(activity, payCode, price, sdkId, callback);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "支付失败！");
		}
	}

	/**
	 * 设置支付
	 * 
	 * @param activity
	 * @param callback
	 */
	private void payCode(Activity activity, String payCode, String price,
			String sdkId, DoPayCallback callback) {
		try {
			// Checks run in a fixed order: Activity state, then channel selection, then price.
			// Each failure calls payCallback with a result code ("2" for the first two, "1" for a
			// missing price) and returns without reaching the channel.
			if (activity == null || activity.isFinishing()) {
				Logger.debug(TAG, "activity 上下文不存在，支付取消！");
				payCallback.doPayResult("2", price, payCode);
				return;
			}

			if (!selectChannel(sdkId)) {
				Logger.debug(TAG, "未匹配到SDK，支付取消！");
				payCallback.doPayResult("2", price, payCode);
				return;
			}

			// A pay code with no configured price arrives here with null or an empty string, and
			// the callback gets that same value back.
			if (price == null || price.equals("")) {
				Logger.debug(TAG, "道具价格为空，支付失败！");
				payCallback.doPayResult("1", price, payCode);
				return;
			}

			// 审计平台接口调用
			PayReporter.reportPay(activity, payCode, price);

			// The caller's callback goes to the channel for the real result; the log line after it
			// only means pay2 returned without throwing.
			channel.pay2(activity, payCode, price, callback);
			Logger.debug(TAG, "开始支付！");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "SDK支付失败！");
		}
	}

	/**
	 * 页面中注册的函数，主界面启动时调用
	 * 
	 * @param context
	 */
	public void onResume(Context context) {
		Logger.debug(TAG, "onResume!");
		// The StatService resume and pause calls run for every sdkId; only the listed ids get an
		// extra SDK-specific hook.
		StatService.onResume(context);
		String sdkId = new AppConfig(context).getSdkId();
		// The id is read from AppConfig on each call, not taken from the cached channel, so these
		// hooks follow the configuration even when no channel was selected.
		if ("1".equals(sdkId) || "2".equals(sdkId) || "30".equals(sdkId)) {
			Logger.debug(TAG, "MM页面函数");
			MobileAgent.onResume(context);
		} else if ("27".equals(sdkId)) {
			Logger.debug(TAG, "手盟页面函数");
			BillingSDK.getInstance(context).onResume(context);
		} else if ("24".equals(sdkId)) {
			Logger.debug(TAG, "联通页面函数");
			Utils.getInstances().onResume(context);
		} else if ("31".equals(sdkId)) {
			Logger.debug(TAG, "百度多酷页面函数");
			DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
		} else if ("35".equals(sdkId)) {
			Logger.debug(TAG, "百度三网页面函数");
			DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
		}

	}

	/**
	 * 页面中注册的函数,主界面结束时调用
	 * 
	 * @param context
	 */
	public void onPause(Context context) {
		Logger.debug(TAG, "onPause!");
		// Mirrors onResume, but without a branch for "27", so that id gets no pause hook.
		StatService.onPause(context);
		String sdkId = new AppConfig(context).getSdkId();
		if ("1".equals(sdkId) || "2".equals(sdkId) || "30".equals(sdkId)) {
			Logger.debug(TAG, "MM页面函数");
			MobileAgent.onPause(context);
		} else if ("31".equals(sdkId)) {
			Logger.debug(TAG, "百度多酷页面函数");
			DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
		} else if ("24".equals(sdkId)) {
			Logger.debug(TAG, "联通页面函数");
			Utils.getInstances().onPause(context);
		} else if ("35".equals(sdkId)) {
			Logger.debug(TAG, "百度三网页面函数");
			DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
		}

	}

	/**
	 * sdk特殊事件统计接口
	 * 
	 * @param activity
	 */
	public void staticsExtrasEvents(Activity activity, String eventId,
			String eventParam) {
		try {
			PreferenceStore store = new PreferenceStore();

			// No value is checked before use; an event is still recorded even when init or doPay
			// never ran in this install.
			String gameId = store.getPreference(activity, "gameId", "active_type");
			String channelCode = store.getPreference(activity, "channelCode", "active_type");
			String payCode = store.getPreference(activity, "mPaycode", "active_type");
			String price = store.getPreference(activity, "payPrice", "active_type");
			String sdkId = store.getPreference(activity, "sdkId", "active_type");

			Logger.debug(TAG, "eventId=" + eventId + ";eventParam=" + eventParam);
			// The event goes to PayReporter first and then to the local record task; an exception
			// in reportEvent skips the record.
			PayReporter.reportEvent(activity, eventId, eventParam);

			// Record type "5" marks an extra event. payCode and price are the last values saved by doPay.
			PayRecordTask task = new PayRecordTask("5", gameId, channelCode,
					payCode, price, eventId, sdkId, eventParam, activity);
			task.execute(new Integer[0]);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "特殊事件统计失败！");
		}
	}

	/**
	 * 联通初始化方法,在Application的onCreate中调用
	 * 
	 * @param application
	 */
	public void load(Application application) {

		// Meant for Application.onCreate; branches that call selectChannel create and cache the
		// channel here, so a later init reuses this same object.
		AppConfig config = new AppConfig(application);
		String sdkId = config.getSdkId();
		// Ids "28", "31" and "41" only load a library or register an environment without creating
		// a channel; the other branches select a channel and call a setup method specific to its
		// class.
		if ("28".equals(sdkId)) {
			System.loadLibrary("megjb");
		} else if ("31".equals(sdkId)) {
			FrontiaApplication.initFrontiaApplication(application);
		} else if ("24".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "联通渠道在Application的onCreate()方法调用初始化");
				// loadLibrary throws UnsatisfiedLinkError when the library is missing, and load
				// has no try block, so that error reaches the caller's onCreate.
				System.loadLibrary("megjb");
				((UnicomChannel) channel).initUnicom(application);
			}
		} else if ("30".equals(sdkId) || "34".equals(sdkId)) {
			// The cast below relies on the cached channel being the class expected for this id;
			// because selectChannel keeps the first channel it built, that holds when load is the
			// first method to select one.
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "三网联通渠道在Application的onCreate()方法调用初始化");
				((CarrierPayRouter) channel).initWoStore(application);
			}
		} else if ("33".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "腾讯四网联通渠道在Application的onCreate()方法调用初始化");
				System.loadLibrary("megjb");
				((AgChannel) channel).initUnicom(application);
			}
		} else if ("35".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "百度四网联通渠道在Application的onCreate()方法调用初始化");
				System.loadLibrary("megjb");
				((BaiduPayChannel) channel).initUnicom(application);
			}
		} else if ("36".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "和游戏三网联通渠道在Application的onCreate()方法调用初始化");
				System.loadLibrary("megjb");
				((CarrierChannel) channel).initUnicomChannel(application);
			}
		} else if ("37".equals(sdkId) || "18".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "四网联通渠道在Application的onCreate()方法调用初始化");
				System.loadLibrary("megjb");
				((CarrierChannel2) channel).initUnicom(application);
			}
		} else if ("6".equals(sdkId)) {
			if (selectChannel(sdkId)) {
				Logger.debug(TAG, "和游戏三网联通渠道在Application的onCreate()方法调用初始化");
				// Id "6" first initializes MiCommplatform with the app id and key from AppConfig,
				// then performs the same native load and channel setup as id "36".
				MiAppInfo appInfo = new MiAppInfo();
				String xiaomi_id = config.getXiaomiAppId();
				String xiaomi_key = config.getXiaomiAppKey();
				appInfo.setAppId(xiaomi_id);
				appInfo.setAppKey(xiaomi_key);
				MiCommplatform.Init(application, appInfo);
				System.loadLibrary("megjb");
				((CarrierChannel) channel).initUnicomChannel(application);
			}
		} else if ("41".equals(sdkId)) {
			Logger.debug(TAG, "UC渠道注册环境");
			// For "41" no channel is created; only the SDKCore environment is registered on the
			// Application.
			SDKCore.registerEnvironment(application);
		}

	}

	/**
	 * MTA统计初始化
	 * 
	 * @param activity
	 */
	private void initMta(Activity activity) {
		try {
			// Same MTA setup that init(Activity, String) performs inline: app key from AppConfig,
			// install channel from the channelCode field, debug off, automatic exception capture
			// on.
			String appKey = new AppConfig(activity).getMtaAppKey();
			StatConfig.setAppKey(appKey);
			StatConfig.setInstallChannel(channelCode);
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatService.startStatService(activity, appKey, "2.0.2");
		} catch (MtaSDkException e) {
			e.printStackTrace();
			Logger.debug(TAG, "MTA初始化失败！");
		}
	}

	/**
	 * 根据配置的sdkId选择sdk渠道,sdk环境初始化
	 * 
	 * @param activity
	 * @param sdkId
	 */
	private void init(Activity activity, String sdkId) {
		Logger.debug(TAG, "进行SDK选择和初始化，sdkID=" + sdkId);

		try {
			// 判断sdkID渠道归属
			if (selectChannel(sdkId)) {
				// MtaSDkException is caught here so a statistics failure does not stop the channel
				// initialization below; any other exception goes to the outer catch and skips it.
				try {
					// MTA统计
					AppConfig config = new AppConfig(activity);
					String appKey = config.getMtaAppKey();
					StatConfig.setAppKey(appKey);
					// Reads the channelCode field, so this depends on the public init having set
					// it just before the call.
					StatConfig.setInstallChannel(channelCode);
					StatConfig.setDebugEnable(false);
					StatConfig.setAutoExceptionCaught(true);
					StatService.startStatService(activity, appKey, "2.0.2");
				} catch (MtaSDkException e) {
					e.printStackTrace();
					Logger.debug(TAG, "MTA初始化失败！");
				}
				// 调用渠道的初始化方法
				PayReporter.reportInit(activity);
				// reportInit runs before initChannel, so the init report is sent even when the
				// channel's own initialization then throws.
				channel.initChannel(activity);
				Logger.debug(TAG, "初始化成功！");
			} else {
				Logger.debug(TAG, "未匹配到SDK，初始化失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "SDK选择失败！");
		}

	}

	/**
	 * 根据sdkId判断sdk渠道
	 * 
	 * @param sdkId
	 * @return 若渠道已选定或sdk渠道合法,则返回true
	 */
	private boolean selectChannel(String sdkId) {
		// Returns true whenever a channel already exists, without comparing sdkId, so the first
		// matching id fixes the channel for this instance. Example: once "24" has built
		// UnicomChannel, a call with "1" also returns true and keeps UnicomChannel.
		boolean isOk = true;

		if (channel == null) {
			// Each equals is called on the literal, so a null or unknown sdkId matches no branch;
			// isOk becomes false and channel stays null, which lets a later call still select one.
			if ("25".equals(sdkId)) {
				channel = new EgamePayChannel();
			} else if ("21".equals(sdkId)) {
				channel = new TalletecPayChannel();
			} else if ("23".equals(sdkId)) {
				channel = new JoyPayChannel();
			} else if ("13".equals(sdkId)) {
				channel = new AppTachePayChannel();
			} else if ("22".equals(sdkId)) {
				channel = new UnicomPayChannel();
			} else if ("2".equals(sdkId)) {
				channel = new SimpleChannel();
			} else if ("17".equals(sdkId)) {
				channel = new SysPayChannel();
			} else if ("27".equals(sdkId)) {
				channel = new ShoumengChannel();
			} else if ("26".equals(sdkId)) {
				channel = new ZyPayChannel();
			} else if ("24".equals(sdkId)) {
				channel = new UnicomChannel();
			} else if ("9".equals(sdkId)) {
				channel = new UuChannel();
			} else if ("6".equals(sdkId)) {
				channel = new MiChannel();
			} else if ("12".equals(sdkId)) {
				channel = new CmgamePayChannel();
			} else if ("28".equals(sdkId)) {
				channel = new SkyPayChannel();
			} else if ("16".equals(sdkId)) {
				channel = new Sms3KChannel();
			} else if ("30".equals(sdkId)) {
				channel = new CarrierPayRouter();
			} else if ("31".equals(sdkId)) {
				channel = new BaiduPayChannel2();
			} else if ("32".equals(sdkId)) {
				channel = new EgameChannel();
			} else if ("18".equals(sdkId)) {
				channel = new ChannelProxy();
			} else if ("1".equals(sdkId)) {
				channel = new MmPayChannel();
			} else if ("33".equals(sdkId)) {
				channel = new AgChannel();
			} else if ("34".equals(sdkId)) {
				channel = new GooglePayChannel();
			} else if ("35".equals(sdkId)) {
				channel = new BaiduPayChannel();
			} else if ("36".equals(sdkId)) {
				channel = new CarrierChannel();
			} else if ("37".equals(sdkId)) {
				channel = new CarrierChannel2();
			} else if ("38".equals(sdkId)) {
				channel = new LenovoPayChannel();
			} else if ("39".equals(sdkId)) {
				channel = new HuaweiPayChannel();
			} else if ("41".equals(sdkId)) {
				channel = new UcChannel();
			} else {
				isOk = false;
			}
		}
		return isOk;
	}

	/**
	 * 登录接口
	 * 
	 * @param context
	 * @param username
	 * @param phonenumber
	 * @param callback
	 */
	public void login(Context context, String username, String phonenumber,
			LoginCallback callback) {
		// 判断回调函数是否为空
		if (callback == null) {
			// Without a callback there is nowhere to report a result, so the call just returns.
			Logger.debug(TAG, "登录回调函数为空!");
			return;
		}

		// 判断是否登录过了!
		KWUser localUser = AccountManager.loadLocalUser(context);
		// A stored user ends the flow here: the callback receives that user and no validation or
		// network call happens, even when the new username or phone number differ.
		if (localUser != null) {
			// 如果已经登录了
			Logger.debug(TAG, "用户已经登录!");
			callback.onLoginResult("11", localUser, "用户已登录");
			return;
		}
		// 如果没有登录

		// 检查用户名是否为空
		if (username == null || username.equals("")) {
			Logger.debug(TAG, "用户名为空!");
			callback.onLoginResult("12", null, "用户名为空!");
			return;
		}

		// 判断手机号是否合法
		if (!Base64Encoder.matches(phonenumber, "^[1][0-9]{10}$")) {
			// The pattern accepts exactly eleven digits beginning with 1; a ten-digit string, or
			// one starting with 0, ends up here.
			Logger.debug(TAG, "手机号非法!");
			callback.onLoginResult("12", null, "手机号非法!");
			return;
		}

		// 检查网络连接
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Logger.debug(TAG, "网络未连接!");
			callback.onLoginResult("18", null, "网络未连接");
			return;
		}

		// 开始进行登录操作
		Logger.debug(TAG, "开始进行登录操作!");
		// The checks above run in order, so a missing username is reported before a bad number,
		// and a bad number before a missing network; registration then reports through the
		// callback.
		AccountManager.register(context, username, phonenumber, callback);
	}

	/**
	 * 修改接口
	 * 
	 * @param context
	 * @param phonenumber
	 * @param callback
	 */
	public void changePhone(Context context, String phonenumber,
			ChangeCallback callback) {
		// 判断回调函数是否为空
		if (callback == null) {
			Logger.debug(TAG, "修改回调函数为空!");
			return;
		}

		// 判断是否登录过了!
		KWUser localUser = AccountManager.loadLocalUser(context);
		// The reverse of login's first check: a stored user is required and is passed on to
		// AccountManager, so this only works after a successful login.
		if (localUser == null) {
			// 如果没有登录过
			Logger.debug(TAG, "用户未登录!");
			callback.onChangeResult("20", null, "用户未登录");
			return;
		}
		// 如果登录过了

		// 判断手机号是否合法
		if (!Base64Encoder.matches(phonenumber, "^[1][0-9]{10}$")) {
			// Every failure in this method reports the same code, "20", and only the message tells
			// the cases apart.
			Logger.debug(TAG, "手机号非法!");
			callback.onChangeResult("20", null, "手机号非法!");
			return;
		}

		// 检查网络连接
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Logger.debug(TAG, "网络未连接!");
			callback.onChangeResult("20", null, "网络未连接");
			return;
		}

		// 开始进行修改操作
		Logger.debug(TAG, "开始进行修改操作!");
		AccountManager.changePhone(context, localUser, phonenumber, callback);
	}

	/**
	 * 判断是否登录过了
	 * 
	 * @param context
	 * @return
	 */
	public boolean isLoggedIn(Context context) {
		Logger.debug(TAG, "判断是否已登录!");
		return AccountManager.isLoggedIn(context);
	}

	/**
	 * 获取当前用户
	 * 
	 * @param context
	 * @return
	 */
	public KWUser getCurrentUser(Context context) {
		Logger.debug(TAG, "获取当前用户");
		// The same lookup that login uses for its already-logged-in check; a null result is what
		// login treats as not logged in.
		return AccountManager.loadLocalUser(context);
	}

	/**
	 * 生成随机用户名
	 * 
	 * @return
	 */
	public String randUserName() {
		Logger.debug(TAG, "随机生成用户名!");
		// Joins a generated id with the current time in milliseconds, digests that string, and
		// Base64-encodes the result twice; the time term changes the input between calls made in
		// different milliseconds.
		return Base64Encoder.encode(Base64Encoder.encode(CipherUtil
				.digest(IdGenerator.generate()+ System.currentTimeMillis())));
	}

	/**
	 * 向服务器上传分数
	 * 
	 * @param context
	 * @param score
	 * @param callback
	 */
	public void reportScore(Context context, long score,
			ReportScoreCallback callback) {
		// 判断回调函数是否为空
		if (callback == null) {
			Logger.debug(TAG, "上传分数回调函数为空!");
			return;
		}
		// 网络状态
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Logger.debug(TAG, "网络未连接!");
			callback.onReportScoreResult("18", score, "网络未连接");
			return;
		}
		// 分数的范围
		if (0 > score || score == 0) {
			// The test rejects every score at or below zero: 0 and -5 both end up here, while 1
			// passes.
			Logger.debug(TAG, "上传分数需大于0!");
			callback.onReportScoreResult("14", score, "上传分数必须大于0");
			return;
		}
		// 向服务器上传分数
		Logger.debug(TAG, "向服务器上传分数!");
		LeaderboardApi.reportScore(context, score, callback);
	}
	
	/**
	 * 排行榜,默认取10条
	 * 
	 * @param context
	 * @param callback
	 */
	public void getLeaderboard(Context context, GetLeaderboardCallback callback) {
		// Calls the overload with top = 10, which is also the lower bound that the overload
		// applies.
		getLeaderboard(context, 10, callback);
	}

	/**
	 * 
	 * 排行榜,如果小于最小范围,则取最小值,如果大于最大范围,则取最大值
	 * 
	 * @param context
	 * @param top
	 * @param callback
	 */
	public void getLeaderboard(Context context, int top,
			GetLeaderboardCallback callback) {
		// 判断回调函数是否为空
		if (callback == null) {
			Logger.debug(TAG, "获取排行榜回调函数为空!");
			return;
		}
		// 网络状态
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Logger.debug(TAG, "网络未连接!");
			callback.onGetLeaderboardResult("18", null, " 网络未连接");
			return;
		}
		// 取排行榜的范围
		if (top > 50) {
			// top is clamped to the range 10 to 50: 80 becomes 50, 3 becomes 10, and 30 passes
			// unchanged.
			Logger.debug(TAG, "top 数最大取前50条");
			top = 50;
		} else if (top < 10) {
			Logger.debug(TAG, "top 数小于10条的,默认取10条");
			top = 10;
		}
		// 向服务器获取排行榜
		Logger.debug(TAG, "向服务器获取排行榜!");
		// The network check comes before the clamping, so an offline call reports with a null
		// board whatever top was.
		LeaderboardApi.getLeaderboard(context, top, callback);
	}

	/**
	 * 补单，仅少数计费有此接口（如：华为）
	 * 
	 * @param activity
	 * @param callback
	 */
	public void checkPay(Activity activity, CheckPayCallback callback) {
		try {
			AppConfig config = new AppConfig(activity);
			String sdkId = config.getSdkId();

			// Only sdkId "39" has a pending-order check; for any other id the method returns
			// without calling the callback.
			if ("39".equals(sdkId)) {
				if (selectChannel(sdkId)) {
					Logger.debug(TAG, "华为补单接口");
					((HuaweiPayChannel) channel).checkPendingOrders(
							activity, callback);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "补单失败！");
		}
	}

	/**
	 * 显示填写兑换码dialog
	 * 
	 * @param activity
	 * @param callback
	 */
	public void verify(Activity activity, VerifyCallback callback) {
		// The positive button's listener gets this EditText, the activity and the callback; back
		// or outside-tap cancellation goes to VerifyCancelListener with the callback, while the
		// cancel button's DialogCancelListener is not given the callback.
		final EditText et = new EditText(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请输入兑换码").setView(et)
				.setPositiveButton("兑换", new VerifyCodeClickListener(this, et, activity, callback))
				.setNegativeButton("取消", new DialogCancelListener(this))
				.setOnCancelListener(new VerifyCancelListener(this, callback)).show();

	}

}
