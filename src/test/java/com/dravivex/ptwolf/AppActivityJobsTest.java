/*
 * Covers AppActivity's work other than paying: first-start and daily reporting, statistics events,
 * passing lifecycle calls to the analytics SDKs, the exit dialog, and the static helpers the
 * native side calls. ShadowAppActivity replaces the native callbacks. The SDK classes record calls
 * in static lists and counters, so setUp clears the lists, and tests compare counters with values
 * read before acting. Records sent to SdkServer arrive in the background and are fetched with
 * WaitFor.record.
 */
package com.dravivex.ptwolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import cn.kuwo.login.KuwoLoginSdk;

import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.WaitFor;
import com.dravivex.ExitGuard;
import com.chinaMobile.MobileAgent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkserver.SdkServer;

/** AppActivity's jobs besides paying and redeem codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class AppActivityJobsTest {

	/**
	 * TestSettings writes into this context's preferences before any activity is built, so each
	 * activity starts with those settings.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private SdkServer server;

	@Before
	public void setUp() {
		TestSettings.reset();
		server = SdkServer.start();
		server.reset();
		StatService.events.clear();
		MobileAgent.events.clear();
		AdWordsConversionReporter.reports.clear();
		KuwoLoginSdk.enteredAppIds.clear();
	}

	/**
	 * StatService event keys in the order they were sent.
	 */
	private static List<String> eventIds() {
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Properties> event : StatService.events) {
			ids.add(event.getKey());
		}
		return ids;
	}

	@Test
	public void firstStartReportsActivationAndConversionLaterStartsReportDaily() {
		TestSettings.set(app, "adwords_id", "AW-100");
		TestSettings.set(app, "adwords_label", "start");
		TestSettings.set(app, "kuwo_app_id", "kw9");
		// On the first start the activity reports activation, sends one AdWords report for the
		// configured id and label, and enters Kuwo with the configured app id.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(eventIds().contains("sdk_activation"));
		assertEquals(1, AdWordsConversionReporter.reports.size());
		assertTrue(AdWordsConversionReporter.reports.get(0).startsWith("AW-100,start"));
		assertEquals("[kw9]", KuwoLoginSdk.enteredAppIds.toString());

		// Only the events are cleared and the preferences are kept, so the second start counts as
		// a later start.
		StatService.events.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(eventIds().contains("sdk_daily_active"));
		assertFalse(eventIds().contains("sdk_activation"));
		// The daily record carries the shipped game id, 1001.
		assertEquals("1001", WaitFor.record(server, "2").get("game_id"));
		// The count is still 1, because the conversion is reported only on the first start.
		assertEquals(1, AdWordsConversionReporter.reports.size());
	}

	@Test
	public void staticsEventsSendsTheEventWithTheLastPayment() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// buyOrder sets the last payment, which staticsEvents then attaches to its server record.
		AppActivity.buyOrder("002");
		AppActivity.staticsEvents("level_up", "lv=3");
		// Runs the work posted to the main looper before the events are read.
		shadowOf(Looper.getMainLooper()).idle();
		Map.Entry<String, Properties> last = StatService.events.get(StatService.events.size() - 1);
		assertEquals("sdk_event", last.getKey());
		assertEquals("level_up", last.getValue().getProperty("event_id"));
		assertEquals("lv=3", last.getValue().getProperty("detail"));
		Map<String, String> record = WaitFor.record(server, "5");
		assertEquals("level_up", record.get("event_id"));
		assertEquals("lv=3", record.get("event_param"));
		// pay_code and price come from the earlier buyOrder("002"), and item 002 costs 600.
		assertEquals("002", record.get("pay_code"));
		assertEquals("600", record.get("price"));
	}

	@Test
	public void resumeAndPauseReachMtaTheConfiguredSdkAndUmeng() {
		TestSettings.set(app, "sdk_id", "1");
		// The counters are static and keep growing across tests, so only the increase of one is
		// checked.
		int mta = StatService.resumeCount, umeng = UMGameAgent.resumeCount;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(mta + 1, StatService.resumeCount);
		assertEquals(umeng + 1, UMGameAgent.resumeCount);
		controller.pause();
		// With sdk_id 1, resume and pause are also passed to MobileAgent, in that order.
		assertEquals("[onResume, onPause]", MobileAgent.events.toString());

		TestSettings.reset();
		// With sdk_id 24, resume and pause reach Utils instead.
		TestSettings.set(app, "sdk_id", "24");
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(Utils.resumed);
		controller.pause();
		assertFalse(Utils.resumed);
	}

	@Test
	public void destroyReportsExitOnlyWhenAChannelMatches() {
		Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
		assertTrue(eventIds().contains("sdk_exit"));

		TestSettings.reset();
		// sdk_id 99 matches no channel, so destroy sends no sdk_exit.
		TestSettings.set(app, "sdk_id", "99");
		StatService.events.clear();
		Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
		assertFalse(eventIds().contains("sdk_exit"));
	}

	@Test
	public void backAsksBeforeExitingAndOkEndsTheApp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Back is consumed and opens a confirmation dialog instead of leaving the game.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button keeps the game running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		int kills = MobclickAgent.killProcessCount;
		// The positive button ends in System.exit. The guard turns that into a SecurityException,
		// caught below, so the test JVM keeps running.
		ExitGuard guard = new ExitGuard();
		System.setSecurityManager(guard);
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			// The guard must be removed even on failure; if left installed, it would refuse the
			// test runner's own exit.
			System.setSecurityManager(null);
		}
		// One click gives exit status 0, one more MobclickAgent process kill and a finishing
		// activity.
		assertEquals(0, guard.status);
		assertEquals(kills + 1, MobclickAgent.killProcessCount);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nativeSideHelpersAnswerFromTheRunningActivity() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, AppActivity.getActivityInstance());
		assertEquals(1, AppActivity.getSoundMask());
		// The path is nativeLibraryDir followed by /libcocos2dcpp.so.
		assertEquals(activity.getApplicationInfo().nativeLibraryDir + "/libcocos2dcpp.so",
				AppActivity.getNativeLibraryPath());
	}
}
