/*
 * Drives BillingPlus login, phone change, score reports and leaderboard requests against a local
 * SdkServer under Robolectric. It checks the result codes, the user saved on the device and what
 * the server stored. Each helper registers a callback that appends its code to the shared codes
 * list, then blocks in next, which pumps the main looper through WaitFor until a code is there. A
 * code added synchronously, before any request, is seen at once. setUp clears the SDK's statics
 * and the server's data, so every test starts with no saved user.
 */
package com.billing.sdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.account.KWUser;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.rank.KWLeaderboard;
import com.dravivex.ptwolf.AppActivity;
import com.dravivex.ptwolf.ShadowAppActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/** Accounts, scores and the leaderboard, as the game asks BillingPlus for them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class AccountServerTest {
	private SdkServer server;
	private Activity activity;
	private BillingPlus sdk;
	/**
	 * next removes codes from the front, so an unexpected extra answer would show up as the
	 * following result and fail that assertion.
	 */
	private final List<String> codes = new ArrayList<String>();
	private KWLeaderboard board;

	@Before
	public void setUp() {
		TestSettings.reset();
		server = SdkServer.start();
		// reset empties the server's users, so accounts from an earlier test cannot leak in.
		server.reset();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		sdk = BillingPlus.getInstance();
	}

	/** The next result code; answers already given count. */
	private String next() {
		// Waiting on the list instead of a fixed delay lets the helper return as soon as the
		// callback has run on the main looper.
		WaitFor.until(() -> !codes.isEmpty());
		return codes.remove(0);
	}

	private String login(String name, String phone) {
		sdk.login(activity, name, phone, (code, user, message) -> codes.add(code));
		return next();
	}

	private String changePhone(String phone) {
		sdk.changePhone(activity, phone, (code, user, message) -> codes.add(code));
		return next();
	}

	private String reportScore(long score) {
		sdk.reportScore(activity, score, (code, ranking, message) -> codes.add(code));
		return next();
	}

	private String leaderboard(int top) {
		sdk.getLeaderboard(activity, top, (code, leaderboard, message) -> {
			board = leaderboard;
			codes.add(code);
		});
		return next();
	}

	/** Another player on this device: the saved user and cached best score are gone. */
	private void forgetLocalUser() {
		// Removes the saved user JSON and the cached best score from the "active_type"
		// preferences, so the next login goes to the server again.
		activity.getSharedPreferences("active_type", Context.MODE_PRIVATE).edit().remove("userInfo")
				.remove("score").commit();
	}

	@Test
	public void loginRegistersAndSavesTheUserOnce() {
		sdk.login(activity, "wolf", "12345", (code, user, message) -> codes.add(code));
		// answered at once, without a request
		assertEquals("[12]", codes.toString());
		// Cleared so that next() sees only codes from the following calls.
		codes.clear();

		assertEquals("11", login("wolf", "13800000000"));
		assertTrue(sdk.isLoggedIn(activity));
		KWUser user = sdk.getCurrentUser(activity);
		assertEquals("wolf", user.getUserName());
		assertEquals("13800000000", user.getPhone());
		// The server's copy is checked too, so login must send the phone to the server and not
		// only save it locally.
		assertEquals("13800000000", server.user(user.getUserId()).get("phone"));
		// the debug log shows no password
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(user.getPwd())));

		sdk.login(activity, "fox", "13900000000", (code, u, message) -> codes.add(code));
		// With wolf already saved, a second login answers "11" at once, and the saved user stays
		// wolf; the name fox is not used.
		assertEquals("[11]", codes.toString());
		codes.clear();
		assertEquals("wolf", sdk.getCurrentUser(activity).getUserName());

		// the server refuses a name that is taken
		forgetLocalUser();
		// With the local user gone, the SDK asks the server again. The name registered earlier
		// gets "12", and nobody is logged in afterwards.
		assertEquals("12", login("wolf", "13700000000"));
		assertFalse(sdk.isLoggedIn(activity));
	}

	@Test
	public void changePhoneUpdatesServerAndSavedUser() {
		login("wolf", "13800000000");
		String uid = sdk.getCurrentUser(activity).getUserId();

		assertEquals("19", changePhone("13900000000"));
		assertEquals("13900000000", sdk.getCurrentUser(activity).getPhone());
		assertEquals("13900000000", server.user(uid).get("phone"));

		// a user the server does not know
		server.reset();
		// After server.reset the server no longer knows the uid, so the change fails with "20" and
		// the saved phone keeps its earlier value.
		assertEquals("20", changePhone("13700000000"));
		assertEquals("13900000000", sdk.getCurrentUser(activity).getPhone());
	}

	@Test
	public void scoresReachTheLeaderboard() throws Exception {
		sdk.reportScore(activity, 100, (code, ranking, message) -> codes.add(code));
		// Before any login, a score is answered "17" synchronously.
		assertEquals("[17]", codes.toString());
		codes.clear();

		login("wolf", "13800000000");
		// no answer: a port that nothing listens on; the same score is sent again later
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("sdkplus.server", "http://127.0.0.1:" + socket.getLocalPort());
		socket.close();
		assertEquals("14", reportScore(500));
		SdkServer.start();
		// The same 500 is now accepted with "13", which shows the failed report did not store 500
		// as the cached best.
		assertEquals("13", reportScore(500));
		sdk.reportScore(activity, 500, (code, ranking, message) -> codes.add(code));
		// not above the cached best: answered at once, without a request
		assertEquals("[14]", codes.toString());
		codes.clear();

		forgetLocalUser();
		login("fox", "13900000000");
		assertEquals("13", reportScore(800));
		// Sixty more players with scores 1 to 60 rank below fox (800) and wolf (500).
		for (int i = 1; i <= 60; i++) {
			server.addScore("p" + i, i);
		}

		// With 62 stored scores, getTotalCount is 10 for a request of 3 and 50 for a request of
		// 99.
		assertEquals("15", leaderboard(3));
		assertEquals(10, board.getTotalCount());
		KWUser first = board.getLeaderboardUsers().get(0);
		KWUser second = board.getLeaderboardUsers().get(1);
		assertEquals("fox 800 1", first.getUserName() + " " + first.getScore() + " " + first.getRank());
		assertEquals("wolf 500 2", second.getUserName() + " " + second.getScore() + " " + second.getRank());
		// The highest added score, 60, comes right after wolf's 500.
		assertEquals("p60", board.getLeaderboardUsers().get(2).getUserName());

		assertEquals("15", leaderboard(99));
		assertEquals(50, board.getTotalCount());
	}
}
