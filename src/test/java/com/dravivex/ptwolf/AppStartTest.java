/*
 * Checks a whole start with the shipped settings. The Robolectric application must be
 * MyApplication. Building AppActivity must then register it as the running activity, write the
 * active_type preferences, and start sdkId 21's SDK with the application context. Finally, the
 * first-start record must reach SdkServer. setUp clears the settings and the server so this start
 * counts as the first one.
 */
package com.dravivex.ptwolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.WaitFor;
import com.jni.game.SDKInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import sdkserver.SdkServer;

/** The start: the Application, then the game's activity created, started and resumed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class AppStartTest {

	@Before
	public void setUp() {
		TestSettings.reset();
		SdkServer.start().reset();
	}

	@Test
	public void startInitialisesTheBillingSdkWithTheShippedSettings() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);

		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		assertSame(activity, AppActivity.getActivityInstance());
		SharedPreferences prefs = activity.getSharedPreferences("active_type", Context.MODE_PRIVATE);
		assertEquals("21", prefs.getString("sdkId", null));
		assertEquals("1", prefs.getString("type", null));
		// gameId and channelCode only need to be non-empty here; their values are checked on the
		// server record below.
		assertTrue(prefs.getString("gameId", "").length() > 0);
		assertTrue(prefs.getString("channelCode", "").length() > 0);
		// sdkId 21's channel initialises its SDK
		assertTrue(SDKInit.initialized);
		// The SDK must get the application context, not the activity.
		assertSame(activity.getApplicationContext(), SDKInit.context);
		// the first start's activation record reaches the SDK server
		Map<String, String> record = WaitFor.record(SdkServer.start(), "1");
		assertEquals("1001", record.get("game_id"));
		assertEquals("10001", record.get("channel_code"));
		assertEquals("21", record.get("sdk_id"));
	}
}
