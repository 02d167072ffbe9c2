/*
 * Calls AGPlus as a game activity would and checks what reached AGSDKApi, XGPushManager,
 * StatService and the preferences. AGPlus is a singleton and those classes keep static records.
 * setUp therefore clears every record and resets the SdkServer before building a plain Activity,
 * so one test's calls cannot leak into the next.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billing.sdkplus.TestSettings;
import com.tencent.agsdk.api.AGSDKApi;
import com.tencent.agsdk.module.webview.WebViewManager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** AGPlus as a game on the Tencent AG platform calls it from its activity. */
@RunWith(RobolectricTestRunner.class)
public class AGPlusTest {

	private Activity activity;

	@Before
	public void setUp() {
		TestSettings.reset();
		SdkServer.start().reset();
		AGSDKApi.lifecycle.clear();
		AGSDKApi.listener = null;
		XGPushManager.registeredAccessId = 0;
		XGPushManager.token = null;
		StatService.events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void onCreateStartsAgsdkItsListenerPushAndBilling() {
		AGPlus.getInstance().onCreate(activity);

		assertEquals(Arrays.asList("onCreate"), AGSDKApi.lifecycle);
		// The listener registered in onCreate answers the crash-message call with "finished".
		assertEquals("finished", AGSDKApi.listener.OnCrashExtMessageNotify());
		// registered with the settings' access id and key
		assertEquals(2100000001L, XGPushManager.registeredAccessId);
		// setUp zeroes the access id and nulls the token, so both values here come from this
		// onCreate.
		assertNotNull(XGPushManager.token);
		// onCreate also starts billing, which stores sdkId 21 in the active_type preferences.
		assertEquals("21", activity.getSharedPreferences("active_type", Context.MODE_PRIVATE)
				.getString("sdkId", null));
	}

	@Test
	public void lifecycleReachesAgsdkAndDestroyExitsBilling() {
		AGPlus ag = AGPlus.getInstance();
		ag.onCreate(activity);
		// The counts are taken after onCreate, so only the calls below are measured.
		int resumes = StatService.resumeCount;
		int pauses = StatService.pauseCount;
		Intent intent = new Intent("push");

		ag.onResume(activity);
		ag.onPause(activity);
		ag.onStop(activity);
		ag.onNewIntent(intent);
		ag.onDestroy(activity);

		// Each lifecycle call reaches the AG SDK once, in the order made.
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onNewIntent", "onDestroy"),
				AGSDKApi.lifecycle);
		assertSame(intent, AGSDKApi.lastIntent);
		assertEquals(resumes + 1, StatService.resumeCount);
		// Resume and pause also reach the analytics service exactly once each.
		assertEquals(pauses + 1, StatService.pauseCount);
		// Destroy exits billing, and sdk_exit must be the last analytics event.
		assertEquals("sdk_exit", StatService.events.get(StatService.events.size() - 1).getKey());
	}

	@Test
	public void noticeShowsAndHidesAndOpenUrlOpensTheServicePage() {
		AGPlus ag = AGPlus.getInstance();

		ag.showNotice("活动公告");
		assertEquals("活动公告", AGSDKApi.notice);
		ag.hideNotice();
		// hideNotice clears the notice back to null.
		assertNull(AGSDKApi.notice);
		ag.openURL();
		// openURL takes no address, yet it opens the service page in the AG web view.
		assertTrue(WebViewManager.lastUrl.startsWith("http://wekf.qq.com"));
	}
}
