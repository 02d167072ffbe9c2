/*
 * Drives AppActivity's server-backed features against SdkServer: the redeem-code dialog, the
 * pay-request record, and the choice of pay SDK for sdkId 37, which depends on the channel id.
 * ShadowAppActivity collects the code classes passed to the native side. GameInterface and
 * Purchase are reset before each start, so whichever initialised flag turns true shows which SDK
 * was set up.
 */
package com.dravivex.ptwolf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.WaitFor;

import cn.cmgame.billing.api.GameInterface;
import mm.purchasesdk.Purchase;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** What the game asks of the SDK server through AppActivity: redeem codes, pay records, the pay SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class GameServerTest {
	private SdkServer server;

	@Before
	public void setUp() {
		TestSettings.reset();
		server = SdkServer.start();
		server.reset();
		ShadowAppActivity.verifiedCodeClasses.clear();
		GameInterface.initialized = false;
		TestSettings.setStatic(Purchase.class, "instance", null);
	}

	@After
	public void tearDown() {
		SdkServer.start();
	}

	/** Types the code into the redeem dialog (or cancels it) and returns the toast the game shows. */
	private String redeem(String code) {
		AppActivity.verifyCode();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The toast count is read before clicking, so the wait below ends on this redeem's toast
		// and not on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		// A null code cancels the dialog instead of entering a code.
		if (code == null) {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		} else {
			((EditText) shadowOf(dialog).getView()).setText(code);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// The answer comes after a request to the server, so the test waits until a new toast
		// appears.
		WaitFor.until(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void redeemCodesReachTheGameOnce() {
		Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals("验证通过！第一类兑换码！", redeem("CLASS1GOLD"));
		// A code with spaces around it still verifies.
		assertEquals("验证通过！第二类兑换码！", redeem(" CLASS2GEMS "));
		assertEquals("验证通过！第三类兑换码！", redeem("CLASS3HERO"));
		// An ITEM code gets its own message and is not passed to verfyCodeCallback, which is why
		// the class list below holds only 1, 2 and 3.
		assertEquals("验证通过! ITEM7GIFT 所对应道具兑换码!", redeem("ITEM7GIFT"));
		// A code that was already used is refused the second time.
		assertEquals("验证不通过！该兑换码已使用过！", redeem("CLASS1GOLD"));
		assertEquals("验证不通过！兑换码错误！", redeem("NOSUCHCODE"));
		assertEquals("验证不通过！兑换码错误！", redeem(""));
		assertEquals("取消验证！", redeem(null));
		// Only the three class codes reached the native callback, once each in order; the repeat,
		// the wrong codes and the cancel added nothing.
		assertEquals("[1, 2, 3]", ShadowAppActivity.verifiedCodeClasses.toString());
	}

	@Test
	public void payRequestIsRecorded() {
		Robolectric.buildActivity(AppActivity.class).setup();

		AppActivity.buyOrder("002");
		Map<String, String> record = WaitFor.record(server, "3");
		// The type 3 record carries the pay code, the price 600, sdkId 21, game id 1001 and
		// channel code 10001.
		assertEquals("002 600 21 1001 10001", record.get("pay_code") + " "
				+ record.get("price") + " " + record.get("sdk_id") + " " + record.get("game_id") + " "
				+ record.get("channel_code"));
	}

	/** Starts sdkId 37 with the channel id and returns the pay SDK it set up: "MM" or "AND". */
	private String paySdkFor(String channelId) {
		// Resets the settings and both pay SDKs, so the flag that turns true belongs to this start
		// alone.
		TestSettings.reset();
		GameInterface.initialized = false;
		TestSettings.setStatic(Purchase.class, "instance", null);
		Context app = RuntimeEnvironment.getApplication();
		TestSettings.set(app, "sdk_id", "37");
		TestSettings.set(app, "channel_id", channelId);
		Robolectric.buildActivity(AppActivity.class).setup();
		// Waits until either SDK finishes initialising, because the choice follows the server's
		// answer.
		WaitFor.until(() -> GameInterface.initialized || Purchase.getInstance().initialized);
		if (GameInterface.initialized) {
			// When AND is chosen, sdkId 28 is also stored.
			assertEquals("28", app.getSharedPreferences("active_type", Context.MODE_PRIVATE).getString("sdkId", null));
			return "AND";
		}
		return "MM";
	}

	@Test
	public void serverChoosesThePaySdkOfSdkId37() throws Exception {
		assertEquals("AND", paySdkFor("3003951100"));
		assertEquals("MM", paySdkFor("3003951101"));

		// no answer: a port that nothing listens on
		ServerSocket socket = new ServerSocket(0);
		String closed = "http://127.0.0.1:" + socket.getLocalPort();
		socket.close();
		System.setProperty("sdkplus.server", closed);
		assertEquals("MM", paySdkFor("3003951100"));
	}
}
