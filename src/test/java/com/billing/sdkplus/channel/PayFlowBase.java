/*
 * Base class for tests that pay through the game's own activity. resetRecords clears settings and
 * recorded analytics before each test, and unpay turns every SDK paid flag off after it.
 * settings() writes top-level keys and then loads BillingPlus, and startAndPay builds AppActivity
 * and pays for 002. Subclasses set settings, items and the SIM before startAndPay, because the
 * activity sets the SDK up when it is created. Every pay, click and answer runs the main looper
 * until idle, so answers posted to it are in results before the next assertion.
 */
package com.billing.sdkplus.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.android.sys.SysPlatform;
import com.astep.pay.AppTache;
import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.AppConfig;
import com.dravivex.ptwolf.AppActivity;
import com.dravivex.ptwolf.ShadowAppActivity;
import com.estore.ui.CTEStoreSDKActivity;
import com.gametowin.cn.helper.ZYCommonSDKInterface;
import com.jni.game.DwPay;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.loft.single.sdk.pay.AppConnect;
import com.tencent.stat.StatService;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import mm.purchasesdk.Purchase;
import mobi.joy7.sdk.J7GameCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game with some settings changed, pays as the game does through BillingPlus.doPay and
 * records each answer as "status,price,payCode".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public abstract class PayFlowBase {
	/**
	 * Answers are kept in arrival order, and tests compare whole lists, so an extra or missing
	 * answer fails.
	 */
	protected final List<String> results = new ArrayList<String>();
	/**
	 * Set by startAndPay and null until then, so pay(game) needs startAndPay first.
	 */
	protected AppActivity game;

	@Before
	public void resetRecords() {
		TestSettings.reset();
		// These records are static and outlive a test, so each one must be cleared here.
		ShadowAppActivity.boughtPayCodes.clear();
		StatService.events.clear();
		UMGameAgent.pays.clear();
	}

	@After
	public void unpay() {
		// Lists every SDK paid flag a test may turn on; one left true would make the next test's
		// first pay succeed.
		Purchase.paid = MiCommplatform.paid = AppConnect.paid = GameInterface.paid = AppTache.paid = false;
		CTEStoreSDKActivity.paid = ZYCommonSDKInterface.paid = SysPlatform.paid = DwPay.paid = false;
		LinkSMSMainActivity.paid = J7GameCenter.paid = Utils.paid = EgamePay.paid = false;
	}

	/** Sets top-level settings as key, value pairs; the SDK loads as MyApplication does. */
	protected void settings(String... keyValues) {
		// Reads the arguments as pairs, so an odd count throws on the last key. With no arguments,
		// it just loads the SDK with the shipped settings.
		for (int i = 0; i < keyValues.length; i += 2) {
			TestSettings.set(RuntimeEnvironment.getApplication(), keyValues[i], keyValues[i + 1]);
		}
		// Loads after all the writes, so load sees every value.
		BillingPlus.getInstance().load(RuntimeEnvironment.getApplication());
	}

	/** Changes one value of pay code 002 in the loaded settings. */
	protected static void item(String key, String value) throws Exception {
		// Constructing AppConfig fills cachedConfig, so the JSON edited next exists.
		new AppConfig(RuntimeEnvironment.getApplication());
		((JSONObject) TestSettings.getStatic(AppConfig.class, "cachedConfig"))
				.getJSONObject("paycodes").getJSONObject("002").put(key, value);
	}

	protected static void sim(String operator) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator(operator);
	}

	/** Starts the game's activity (which initialises the SDK) and pays for code 002. */
	protected AppActivity startAndPay() {
		// setup runs the activity through create and resume, which is where the SDK is set up.
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		pay(game);
		return game;
	}

	protected void pay(Activity activity) {
		BillingPlus.getInstance().doPay(activity, "002", new DoPayCallback() {
			@Override
			public void doPayResult(String code, String price, String payCode) {
				results.add(code + "," + price + "," + payCode);
			}
		});
		// Answers the SDK posts to the main looper arrive before pay returns.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started, as the system would. */
	protected static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Each call takes the next queued start, so calls consume starts in order. A missing start
		// or a different class fails at once instead of building the wrong screen.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError(type + " not started: " + intent);
		}
		// The screen is built from the caught intent, so it sees the extras the caller sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished {@code sdk} screen's result back to {@code caller}. */
	protected static void answer(Activity caller, Activity sdk) {
		// Passes the SDK screen's own start intent as the request, with the result code and data
		// that screen set.
		shadowOf(caller).receiveResult(sdk.getIntent(), shadowOf(sdk).getResultCode(),
				shadowOf(sdk).getResultIntent());
		idle();
	}

	protected static Dialog dialog() {
		// Returns the latest dialog shown anywhere, so after a second pay this is the new dialog,
		// not the first.
		return ShadowDialog.getLatestDialog();
	}

	protected static TextView view(Dialog dialog, String idName) {
		// Looks the id up by name in the app's package, so tests need no R class; an unknown name
		// finds no view.
		return (TextView) dialog.findViewById(dialog.getContext().getResources()
				.getIdentifier(idName, "id", dialog.getContext().getPackageName()));
	}

	protected static void click(Dialog dialog, String idName) {
		view(dialog, idName).performClick();
		idle();
	}

	/**
	 * A status digit is its index in this list: pay_success 0, pay_failure 1, pay_cancel 2.
	 */
	private static final List<String> OUTCOMES = Arrays.asList("pay_success", "pay_failure", "pay_cancel");

	/** The pay outcomes the analytics service was told, in order: "0", "1" or "2". */
	protected static List<String> reported() {
		List<String> outcomes = new ArrayList<String>();
		// Holds the list's lock while iterating, so no append lands mid-loop.
		synchronized (StatService.events) {
			for (Map.Entry<String, Properties> e : StatService.events) {
				// Events with other ids give -1 and are skipped.
				int i = OUTCOMES.indexOf(e.getKey());
				if (i >= 0) {
					outcomes.add(String.valueOf(i));
				}
			}
		}
		return outcomes;
	}

	/** The properties of the latest analytics event with this id, or null. */
	protected static Properties event(String id) {
		Properties found = null;
		synchronized (StatService.events) {
			for (Map.Entry<String, Properties> e : StatService.events) {
				if (id.equals(e.getKey())) {
					// Keeps overwriting, so the last matching event wins.
					found = e.getValue();
				}
			}
		}
		return found;
	}
}
