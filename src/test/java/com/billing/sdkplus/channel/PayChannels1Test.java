/*
 * For each listed sdkId, sets the settings, starts the game and pays for 002, then checks the
 * callbacks, the analytics outcomes and the fields the SDK recorded. Most tests pay once unpaid
 * and again after switching that SDK's paid flag on, so the game hears a failure and then a
 * success. Channels that open their own screens are driven by started and answer, which build the
 * next activity from its intent and hand its result back. Quick-pay channels are driven by
 * clicking the dialog. PayFlowBase's unpay clears every paid flag after each test.
 */
package com.billing.sdkplus.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cmgame.billing.api.GameInterface;

import com.android.sys.SysPlatform;
import com.astep.pay.AppTache;
import com.astep.pay.AppTachePayActivity;
import com.billing.sdkplus.activity.Joy73KActivity;
import com.billing.sdkplus.activity.LeYiFu3KActivity;
import com.billing.sdkplus.activity.LinkSms3KActivity;
import com.billing.sdkplus.activity.Sms3KActivity;
import com.estore.ui.CTEStoreSDKActivity;
import com.gametowin.cn.helper.ZYCommonSDKInterface;
import com.jni.game.DwPay;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.loft.single.sdk.pay.AppConnect;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import mm.purchasesdk.Purchase;
import mobi.joy7.sdk.J7GameCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each channel of sdkIds 1, 2, 6, 9, 12, 13, 16, 17, 21, 22, 23 and 26 hands its SDK the codes and
 * price of pay code 002 ("金币大礼包", 600 fen) and brings the SDK's unpaid and paid answers to the
 * game (sdkId 21 with carrier "1", the shipped settings, is BuyOrderTest's).
 */
public class PayChannels1Test extends PayFlowBase {

	/** The game heard these answers, and the analytics service the same outcomes. */
	private void assertResults(String... expected) {
		assertEquals(Arrays.asList(expected), results);
		List<String> outcomes = new ArrayList<String>();
		// Each result starts with its status digit, so "1,600,002" then "0,600,002" expects the
		// reported outcomes "1" then "0": pay_failure, then pay_success.
		for (String result : expected) {
			outcomes.add(result.substring(0, 1));
		}
		assertEquals(outcomes, reported());
	}

	@Test
	public void mmOrdersTheChargePoint() {
		settings("sdk_id", "1");
		startAndPay();
		// The first pay ran unpaid; switching the flag between the two pays gives the
		// failure-then-success pair.
		Purchase.paid = true;
		pay(game);

		assertResults("1,600,002", "0,600,002");
		// MM receives the mm pay code rather than the channel code, with a count equal to the
		// item's price, 600.
		assertEquals("30000888888802", Purchase.lastPayCode);
		assertEquals(600, Purchase.lastCount);
		// The failure detail ends with MM's not-paid code, so the reported failure carries the
		// SDK's reason.
		assertTrue(event("pay_failure").getProperty("detail").endsWith("," + Purchase.NOT_PAID));
		assertEquals("购买成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void simpleChannelOrdersTheChannelCodeThroughMm() {
		settings("sdk_id", "2");
		startAndPay();
		Purchase.paid = true;
		pay(game);

		assertResults("1,600,002", "0,600,002");
		// sdkId 2 also goes through MM, but it sends the channel code 002 instead of the mm pay
		// code.
		assertEquals("002", Purchase.lastPayCode);
		assertEquals(600, Purchase.lastCount);
	}

	@Test
	public void xiaomiPaysTheChannelCode() {
		settings("sdk_id", "6");
		startAndPay();
		MiCommplatform.paid = true;
		pay(game);

		assertResults("1,600,002", "0,600,002");
		assertEquals("002", MiCommplatform.lastProductCode);
		// Xiaomi's failure detail is its bare result code, with nothing before it.
		assertEquals("-18003", event("pay_failure").getProperty("detail"));
	}

	@Test
	public void uuPaysFromTheQuickPayDialog() {
		settings("sdk_id", "9");
		startAndPay();
		// UU's dialog title is the pay code and the price in yuan: 600 fen shows as 6元.
		assertEquals("30000888888802,价格6元", view(dialog(), "talletec_title").getText().toString());
		click(dialog(), "talletec_buy");

		// No paid flag is set, so buy in the dialog sends an unpaid request and only the failure
		// is heard.
		assertResults("1,600,002");
		assertEquals("30000888888802", AppConnect.lastPayCode);
		assertEquals(600, AppConnect.lastPrice);
	}

	@Test
	public void uuPaysDirectlyInOtherPayModes() {
		settings("sdk_id", "9", "pay_mode", "2");
		AppConnect.paid = true;
		startAndPay();

		// With pay_mode 2 no dialog is shown, and the paid flag set before start makes the first
		// pay succeed.
		assertResults("0,600,002");
		assertEquals("30000888888802", AppConnect.lastPayCode);
		assertEquals(600, AppConnect.lastPrice);
	}

	@Test
	public void cmgameBillsTheChannelCode() {
		settings("sdk_id", "12");
		startAndPay();
		GameInterface.paid = true;
		pay(game);

		assertResults("1,600,002", "0,600,002");
		assertEquals("002", GameInterface.lastBillingIndex);
		// Cmgame's failure detail for an unpaid bill ends in 2.
		assertTrue(event("pay_failure").getProperty("detail").endsWith(",2"));
	}

	/** LeYiFu3KActivity shows the quick-pay dialog; Buy starts AppTache's pay screen for result. */
	private AppTachePayActivity appTacheScreen() {
		LeYiFu3KActivity leYiFu = started(game, LeYiFu3KActivity.class);
		assertEquals("金币大礼包,价格6元", view(dialog(), "talletec_title").getText().toString());
		click(dialog(), "talletec_buy");
		// Buy starts AppTache's screen from the LeYiFu activity, not from the game, so the result
		// goes back to LeYiFu, which then finishes.
		AppTachePayActivity screen = started(leYiFu, AppTachePayActivity.class);
		answer(leYiFu, screen);
		assertTrue(leYiFu.isFinishing());
		return screen;
	}

	@Test
	public void appTachePaysOnItsOwnScreen() {
		settings("sdk_id", "13");
		startAndPay();
		// The extras come from the first, unpaid screen; both pays send the same values.
		Bundle asked = appTacheScreen().getIntent().getExtras();
		AppTache.paid = true;
		pay(game);
		appTacheScreen();

		assertResults("1,600,002", "0,600,002");
		assertEquals(600, asked.getInt("price"));
		assertEquals("002", asked.getString("name"));
		// AppTache gets the price in fen, the code under "name" and the item name under
		// "product_id".
		assertEquals("金币大礼包", asked.getString("product_id"));
	}

	private CTEStoreSDKActivity eStoreScreen() {
		Sms3KActivity sms = started(game, Sms3KActivity.class);
		// Sms3KActivity starts the eStore screen, and handing that screen's result back to
		// Sms3KActivity ends the payment.
		CTEStoreSDKActivity screen = started(sms, CTEStoreSDKActivity.class);
		answer(sms, screen);
		return screen;
	}

	@Test
	public void sdk16PaysOnTheEStoreScreen() {
		settings("sdk_id", "16");
		startAndPay();
		Bundle asked = eStoreScreen().getIntent().getExtras();
		CTEStoreSDKActivity.paid = true;
		pay(game);
		eStoreScreen();

		assertResults("1,600,002", "0,600,002");
		assertEquals("002", asked.getString("appcode"));
		// eStore takes the price in yuan with one decimal.
		assertEquals("6.0", asked.getString("price"));
		assertEquals("金币大礼包", asked.getString("chargeName"));
	}

	@Test
	public void zyPaysTheChannelCode() {
		settings("sdk_id", "26");
		startAndPay();
		ZYCommonSDKInterface.paid = true;
		pay(game);

		assertResults("1,600,002", "0,600,002");
		assertEquals("002", ZYCommonSDKInterface.lastPayCode);
	}

	@Test
	public void sysPaysFromTheQuickPayDialog() {
		settings("sdk_id", "17");
		startAndPay();
		assertEquals("金币大礼包,价格6元", view(dialog(), "talletec_title").getText().toString());
		click(dialog(), "talletec_buy");

		assertResults("1,600,002");
		assertEquals("金币大礼包", SysPlatform.lastInfo.getName());
		assertEquals("1001001", SysPlatform.lastInfo.getSmid());
		assertEquals("600", SysPlatform.lastInfo.getPrice());
		// With the default pay method, Sys answers the dialog's buy with its no-pay-method result.
		assertTrue(event("pay_failure").getProperty("detail").endsWith("," + SysPlatform.RESULT_NO_PAY_METHOD));
	}

	@Test
	public void sysPaysDirectlyWithOtherPayMethods() {
		settings("sdk_id", "17", "pay_method", "3");
		SysPlatform.paid = true;
		startAndPay();

		assertResults("0,600,002");
		assertEquals("金币大礼包", SysPlatform.lastInfo.getName());
	}

	@Test
	public void dwPayPaysAtOnceForOtherCarriers() {
		// Carrier 0 under the default sdk_id pays through DwPay at once and skips the confirm
		// dialog that the shipped settings show.
		settings("carrier", "0");
		DwPay.paid = true;
		startAndPay();

		assertResults("0,600,002");
		assertEquals("TOOL2", DwPay.lastPropId);
		assertNull(dialog());
	}

	private LinkSMSMainActivity linktechScreen() {
		LinkSms3KActivity sms = started(game, LinkSms3KActivity.class);
		LinkSMSMainActivity screen = started(sms, LinkSMSMainActivity.class);
		answer(sms, screen);
		return screen;
	}

	@Test
	public void unicomSmsPaysOnTheLinktechScreen() {
		settings("sdk_id", "22");
		startAndPay();
		Bundle asked = linktechScreen().getIntent().getExtras();
		LinkSMSMainActivity.paid = true;
		pay(game);
		linktechScreen();

		assertResults("1,600,002", "0,600,002");
		assertEquals("002", asked.getCharSequence("goodsubid").toString());
		assertEquals("6", asked.getCharSequence("costmoney").toString());
		// Linktech receives CharSequence extras, with the price as yuan text, "6".
		assertEquals("1001", asked.getCharSequence("softcode").toString());
	}

	@Test
	public void joy7PaysFromItsActivity() {
		settings("sdk_id", "23");
		startAndPay();
		// Only this first Joy73KActivity is kept; the second pay starts another one, which is
		// built but not checked.
		Activity joy = started(game, Joy73KActivity.class);
		J7GameCenter.paid = true;
		pay(game);
		started(game, Joy73KActivity.class);

		assertResults("1,600,002", "0,600,002");
		assertTrue(joy.isFinishing());
		assertEquals(600, J7GameCenter.lastOrder.getProductPrice());
		// Joy7's order holds the price in fen and the pay code as its description.
		assertEquals("002", J7GameCenter.lastOrder.getDescription());
	}
}
