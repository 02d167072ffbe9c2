/*
 * Helpers for channel purchase tests. reset clears the static state of BillingPlus,
 * DatabaseHolder, AppConfig and every payment SDK class the tests use. start sets the SIM in the
 * telephony shadow, applies the settings, runs BillingPlus.load and builds AppActivity. buy
 * triggers a purchase of PAYCODE and picks the single pay outcome out of the StatService events.
 * buyUnpaid and buyUnpaidThenPaid build on buy, switching all SDK classes between failing and
 * paying with setPaid. Calls go reset, then start, then one of the buy methods.
 */
package com.billing.sdkplus.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.uc.paysdk.SDKCore;

import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.database.DatabaseHolder;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.AppConfig;
import com.dravivex.ptwolf.AppActivity;
import com.dravivex.ptwolf.ShadowAppActivity;
import com.duoku.platform.single.DKPlatform;
import com.lenovo.paysdk.PaySDKApi;
import com.sdk.commplatform.Commplatform;
import com.skymobi.pay.sdk.SkyPayServer;
import com.tencent.stat.StatService;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mm.purchasesdk.Purchase;
import mobi.shoumeng.sdk.billing.BillingSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the game on a phone with a given SIM and sdkId, and buys as the game's native side does. */
final class BuyFlow {
	static final String MOBILE = "46000", UNICOM = "46001", TELECOM = "46003", NO_SIM = "";
	static final String PAYCODE = "002";
	/** A channel id and a channel number that the shipped settings' whitelist holds. */
	static final String[] WHITELISTED = { "channel_id", "3003951101", "channel_no", "3003951101" };

	private BuyFlow() {
	}

	/** Forgets what the SDK stand-ins were asked and that they were initialised. */
	static void reset() {
		TestSettings.reset();
		TestSettings.setStatic(DatabaseHolder.class, "instance", null);
		setPaid(false);
		Utils.initialized = false;
		Utils.lastPayCode = null;
		EgamePay.initialized = false;
		EgamePay.lastParams = null;
		BillingSDK.getInstance(null).initialized = false;
		BillingSDK.getInstance(null).lastPayCode = null;
		SkyPayServer.getInstance().handler = null;
		SkyPayServer.getInstance().lastPayParams = null;
		DKPlatform.getInstance().lastProps = null;
		Purchase.getInstance().initialized = false;
		GameInterface.initialized = false;
		GameInterface.lastBillingIndex = null;
		PaySDKApi.initialized = false;
		PaySDKApi.lastChargePoint = null;
		Commplatform.initialized = false;
		Commplatform.lastBuyInfo = null;
		SDKCore.environment = null;
		SDKCore.lastIntent = null;
	}

	static void setPaid(boolean paid) {
		// One flag for every SDK class lets the same test work whichever channel start picked.
		Utils.paid = EgamePay.paid = BillingSDK.paid = SkyPayServer.paid = DKPlatform.paid = paid;
		Purchase.paid = GameInterface.paid = PaySDKApi.paid = Commplatform.paid = SDKCore.paid = paid;
	}

	/**
	 * Starts the app as on a phone with this SIM operator (MCC+MNC, "" for none): the settings
	 * changed, BillingPlus.load as MyApplication.onCreate runs it, then the game's activity.
	 */
	static AppActivity start(String sdkId, String simOperator, String... settings) {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimOperator(simOperator);
		// The subscriber id is the operator code followed by ten digits, as an IMSI begins with
		// MCC+MNC; with no SIM there is none.
		shadowOf(tm).setSubscriberId(simOperator.isEmpty() ? null : simOperator + "0123456789");
		// Resetting first makes set load a fresh copy of the settings file. settings holds key,
		// value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
		TestSettings.reset();
		TestSettings.set(app, "sdk_id", sdkId);
		for (int i = 0; i < settings.length; i += 2) {
			TestSettings.set(app, settings[i], settings[i + 1]);
		}
		// load runs before the activity is built, in the same order as on a real start.
		BillingPlus.getInstance().load(app);
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static AppConfig config() {
		return new AppConfig(RuntimeEnvironment.getApplication());
	}

	/** The game buys PAYCODE; returns the one pay outcome sent to the analytics service. */
	static Map.Entry<String, Properties> buy() {
		ShadowAppActivity.boughtPayCodes.clear();
		StatService.events.clear();
		ShadowToast.reset();
		AppActivity.buyOrder(PAYCODE);
		// idle runs the work the purchase posted to the main looper, so pay answers are recorded
		// before the events are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Map.Entry<String, Properties>> outcomes = new ArrayList<Map.Entry<String, Properties>>();
		for (Map.Entry<String, Properties> event : StatService.events) {
			// pay_request marks the request itself, not an outcome. Any other pay_ event counts,
			// and exactly one must be present, so a payment reported twice fails the test.
			if (event.getKey().startsWith("pay_") && !event.getKey().equals("pay_request")) {
				outcomes.add(event);
			}
		}
		assertEquals("one outcome per payment: " + outcomes, 1, outcomes.size());
		assertEquals(PAYCODE, outcomes.get(0).getValue().getProperty("paycode"));
		// The event's price must equal the price the settings give for PAYCODE.
		assertEquals(config().getPrice(PAYCODE), outcomes.get(0).getValue().getProperty("price"));
		return outcomes.get(0);
	}

	/** The unpaid SDK's answer reaches the game as a failure; returns its failure detail. */
	static String buyUnpaid() {
		Map.Entry<String, Properties> outcome = buy();
		assertEquals("pay_failure", outcome.getKey());
		// On failure the game must not receive the item.
		assertEquals(Collections.emptyList(), ShadowAppActivity.boughtPayCodes);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		return outcome.getValue().getProperty("detail");
	}

	/**
	 * Unpaid, the game is told of the failure; paid, the game gets the item and Umeng the price.
	 * Returns the failure detail.
	 */
	static String buyUnpaidThenPaid() {
		String detail = buyUnpaid();
		// Every SDK class now pays, so the same purchase must now succeed.
		setPaid(true);
		assertEquals("pay_success", buy().getKey());
		assertEquals(Arrays.asList(PAYCODE), ShadowAppActivity.boughtPayCodes);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> umengPay = UMGameAgent.pays.get(UMGameAgent.pays.size() - 1);
		// The latest Umeng payment must carry the settings price, parsed into a Double.
		assertEquals(Double.valueOf(config().getPrice(PAYCODE)), umengPay.get("money"));
		// Switched back, so the next buy starts unpaid again.
		setPaid(false);
		return detail;
	}
}
