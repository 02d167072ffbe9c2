/*
 * Drives QihooPlus through the same calls a game makes, with Matrix answering for the 360 SDK and
 * SdkServer for the backend. A callback collects each answer as a (type, data) pair, possibly from
 * a background thread. next() waits for the oldest answer and removes it, so every assertion
 * consumes exactly one answer in arrival order. Matrix's static flags and QihooPlus's
 * token-validity flags outlive a test, so tearDown restores them, and setUp drops the singleton so
 * no earlier login carries over.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.WaitFor;
import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/** QihooPlus as a game on the Qihoo 360 platform calls it: results arrive as (type, data). */
@RunWith(RobolectricTestRunner.class)
public class QihooPlusTest {

	/**
	 * Appended by the callback in arrival order; next() takes from the head, so a call that
	 * answers twice would shift every later assertion.
	 */
	private final List<String[]> results = new ArrayList<String[]>();
	private final DoQihooSdkCallback callback = (type, data) -> results.add(new String[] { type, data });
	private Activity activity;
	private QihooPlus plus;
	private SdkServer server;

	@Before
	public void setUp() {
		TestSettings.reset();
		// Without this, getInstance would return the previous test's instance, along with its
		// logged-in user.
		TestSettings.setStatic(QihooPlus.class, "instance", null);
		server = SdkServer.start();
		server.reset();
		StatService.events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		plus = QihooPlus.getInstance();
	}

	@After
	public void tearDown() {
		Matrix.paid = false;
		Matrix.cancelled = false;
		Matrix.lastIntent = null;
		QihooPlus.accessTokenValid = true;
		QihooPlus.qtValid = true;
	}

	/** The next result, waiting for work on background threads. */
	private String[] next() {
		WaitFor.until(() -> !results.isEmpty());
		return results.remove(0);
	}

	/** Logs in and returns the user's qid. */
	private String login() throws Exception {
		plus.doSdkLogin(activity, callback);
		String[] result = next();
		assertEquals("3", result[0]);
		// The data of a login answer is JSON whose id field holds the user's qid, which later
		// tests compare against orders and intents.
		return new JSONObject(result[1]).getString("id");
	}

	@Test
	public void onCreateStartsMatrixAndBillingAndOnDestroyEndsThem() {
		plus.onCreate(activity);
		assertTrue(Matrix.initialized);
		assertEquals("21", activity.getSharedPreferences("active_type", Context.MODE_PRIVATE)
				.getString("sdkId", null));

		plus.onDestroy(activity);
		assertFalse(Matrix.initialized);
		assertEquals("sdk_exit", StatService.events.get(StatService.events.size() - 1).getKey());
	}

	@Test
	public void loginExchangesTheAccessTokenForTheQihooUser() throws Exception {
		assertFalse(plus.isLoggedIn());

		String qid = login();

		// Matrix maps each token it issued to a qid, so finding this qid there shows that login
		// exchanged a real access token for the user.
		assertTrue(Matrix.issuedTokens.containsValue(qid));
		assertTrue(plus.isLoggedIn());
		// The latest dialog must no longer be showing once login has answered.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void switchAccountLogsInTheNewUserAndCancelAnswers4() throws Exception {
		String first = login();

		plus.doSdkSwitchAccount(activity, callback);
		String[] switched = next();
		assertEquals("3", switched[0]);
		// A successful switch logs in a different user, so the qid must change.
		assertNotEquals(first, new JSONObject(switched[1]).getString("id"));

		// With cancelled set, both switch and login answer 4, and the user from the first switch
		// stays logged in.
		Matrix.cancelled = true;
		plus.doSdkSwitchAccount(activity, callback);
		assertEquals("4", next()[0]);
		plus.doSdkLogin(activity, callback);
		assertEquals("4", next()[0]);
		assertTrue(plus.isLoggedIn());
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		login();

		plus.doSdkLogout(activity, callback);

		assertEquals("3", next()[0]);
		assertFalse(plus.isLoggedIn());
	}

	@Test
	public void quitAnswers3AndBackToTheGame4() {
		plus.doSdkQuit(activity, callback);
		assertEquals("3", next()[0]);

		// Cancelling the quit prompt means going back to the game, which answers 4 instead of 3.
		Matrix.cancelled = true;
		plus.doSdkQuit(activity, callback);
		assertEquals("4", next()[0]);
	}

	@Test
	public void payRecordsReportsAndPaysTheServersOrder() throws Exception {
		plus.onCreate(activity);
		String qid = login();

		// Matrix.paid is still false, so this pay answers 9. The server order, the pay intent and
		// the pay_request event are all created anyway, and the following lines check them.
		plus.doSdkPay(activity, "001", callback);

		assertEquals("9", next()[0]);
		Map<String, String> order = server.orders().get(0);
		assertEquals("001", order.get("product_id"));
		assertEquals("200", order.get("amount"));
		// The order's uid is the qid with the prefix 3k_, which ties the order to the logged-in
		// 360 user.
		assertEquals("3k_" + qid, order.get("uid"));
		Intent pay = Matrix.lastIntent;
		// The pay intent carries the server's order id, so the payment and the recorded order
		// match.
		assertEquals(order.get("order_id"), pay.getStringExtra("app_order_id"));
		assertEquals("200", pay.getStringExtra("amount"));
		assertEquals(qid, pay.getStringExtra("qihoo_user_id"));
		assertTrue(pay.getStringExtra("notify_uri").startsWith("http"));
		Properties request = StatService.events.stream().filter(e -> e.getKey().equals("pay_request"))
				.findFirst().get().getValue();
		assertTrue(request.containsValue("001"));
		// The type 3 record is sent in the background, so the test waits for it instead of reading
		// the records at once.
		WaitFor.until(() -> server.records().stream().anyMatch(r -> "3".equals(r.get("type"))));

		// With paid set, the same pay call answers 8.
		Matrix.paid = true;
		plus.doSdkPay(activity, "001", callback);
		assertEquals("8", next()[0]);
		// the paid record goes out as the 360 channel (29), for the item and price paid; the
		// game's channel is kept
		WaitFor.until(() -> server.records().stream()
				.anyMatch(r -> "4".equals(r.get("type")) && "29".equals(r.get("sdk_id"))
						&& "001".equals(r.get("pay_code")) && "200".equals(r.get("price"))));
		// Reporting the payment as sdk 29 must not overwrite the sdkId 21 stored by onCreate.
		assertEquals("21", activity.getSharedPreferences("active_type", Context.MODE_PRIVATE)
				.getString("sdkId", null));
	}

	@Test
	public void expiredAccessTokenOrQtRefusesPayUntilTheNextLogin() throws Exception {
		plus.onCreate(activity);
		// Both error codes must have the same effect: once the pay callback has seen either one,
		// pay answers 2 and creates no server order.
		for (String code : new String[] { "4010201", "4009911" }) {
			login();
			// Hands the pay callback an error answer directly, as though the 360 SDK had returned
			// it.
			new QihooPayCallback(plus, activity, callback).onFinished("{\"error_code\":" + code + "}");
			assertEquals("9", next()[0]);

			plus.doSdkPay(activity, "001", callback);
			assertEquals("2", next()[0]);
			assertTrue(server.orders().isEmpty());
		}
		// A fresh login lifts the refusal. The single order then shows that neither refused pay
		// created one.
		login();
		plus.doSdkPay(activity, "001", callback);
		assertEquals("9", next()[0]);
		assertEquals(1, server.orders().size());
	}

	@Test
	public void requestsNeedACallbackANetworkAndALogin() throws Exception {
		// With a null callback the call does nothing at all, so Matrix receives no intent.
		plus.doSdkGetUserInfo(activity, "1", null);
		assertNull(Matrix.lastIntent);

		// Pay answers 2 before any login.
		plus.doSdkPay(activity, "001", callback);
		assertEquals("2", next()[0]);

		login();
		Matrix.lastIntent = null;
		// With no active network, both share and login answer 1 without reaching Matrix.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		plus.doSdkShare(activity, "s", "t", null, null, null, callback);
		assertEquals("1", next()[0]);
		plus.doSdkLogin(activity, callback);
		assertEquals("1", next()[0]);
		assertNull(Matrix.lastIntent);
		// Every call above answered exactly once, so no answer is left over.
		assertTrue(results.isEmpty());
	}

	@Test
	public void profileScoreAndRankings() throws Exception {
		String qid = login();

		plus.doSdkGetUserInfo(activity, qid, callback);
		String[] profile = next();
		assertEquals("3", profile[0]);
		assertTrue(profile[1].contains(qid));
		plus.doSdkUploadScore(activity, "120", "board", callback);
		assertEquals("3", next()[0]);
		plus.doSdkGetRankFriend(activity, "0", "10", "board", "desc", callback);
		String[] friends = next();
		assertEquals("3", friends[0]);
		// The friend ranking holds the score 120 uploaded just before, which shows the upload
		// reached Matrix's state.
		assertEquals(120, new JSONObject(friends[1]).getJSONObject("data").getJSONArray("list")
				.getJSONObject(0).getInt("score"));
		plus.doSdkGetGlobalRankList(activity, "board", "desc", callback);
		String[] global = next();
		assertEquals("3", global[0]);
		assertTrue(global[1].contains(qid));
		plus.doSdkDisplayGameFriendRank(activity, callback);
		assertEquals("3", next()[0]);
	}

	@Test
	public void invitesContactsShareAndForum() throws Exception {
		login();

		plus.doSdkInviteFriend(activity, "奖励", "13800000000", "来玩", "邀请", callback);
		assertEquals("3", next()[0]);
		plus.doSdkInviteFriendBySdk(activity, "来玩", callback);
		assertEquals("3", next()[0]);
		plus.doSdkGetContactContent(activity, "0", "10", callback);
		assertEquals("3", next()[0]);
		plus.doSdkShare(activity, "标题", "内容", null, null, null, callback);
		assertEquals("3", next()[0]);
		plus.doSdkBBS(activity, callback);
		assertEquals("3", next()[0]);
		assertEquals(2049, Matrix.lastIntent.getIntExtra("function_code", 0));
	}

	@Test
	public void failedAnswersGive4() throws Exception {
		login();

		plus.doSdkGetUserInfo(activity, "unknown", callback);
		assertEquals("4", next()[0]);
		plus.doSdkUploadScore(activity, "many", "board", callback);
		assertEquals("4", next()[0]);
		plus.doSdkGetRankFriend(activity, "x", "10", "board", "desc", callback);
		assertEquals("4", next()[0]);
		plus.doSdkShare(activity, "", "", null, null, null, callback);
		assertEquals("4", next()[0]);
	}
}
