/*
 * Calls PXPlus.onCreate on a plain Robolectric activity and reads DKPlatform's flags to see how
 * the Baidu platform was started. DKPlatform is a shared singleton, so setUp resets its flags
 * along with the settings and the SDK server; otherwise one test's initialisation would leak into
 * the next. The platform_mode setting decides the debug flag: the shipped value gives release, and
 * any other value gives debug.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.TestSettings;
import com.duoku.platform.single.DKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** PXPlus as a game on the Baidu platform calls it from its activity. */
@RunWith(RobolectricTestRunner.class)
public class PXPlusTest {

	private Activity activity;

	@Before
	public void setUp() {
		TestSettings.reset();
		SdkServer.start().reset();
		DKPlatform.getInstance().bdgameInitialized = false;
		DKPlatform.getInstance().debug = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void onCreateInitsBaiduInBothStepsAndBilling() {
		// the shipped platform mode is "1": release
		PXPlus.getInstance().onCreate(activity);

		assertFalse(DKPlatform.getInstance().debug);
		assertTrue(DKPlatform.getInstance().bdgameInitialized);
		// sdkId 21 in the active_type preferences shows that onCreate also started billing, not
		// only the Baidu platform.
		assertEquals("21", activity.getSharedPreferences("active_type", Context.MODE_PRIVATE)
				.getString("sdkId", null));
	}

	@Test
	public void anyOtherPlatformModeInitsBaiduInDebug() {
		// "0" is used here as any value other than the shipped "1".
		TestSettings.set(activity, "platform_mode", "0");

		PXPlus.getInstance().onCreate(activity);

		assertTrue(DKPlatform.getInstance().debug);
	}
}
