/*
 * Drives purchases through sdkIds 30, 34, 36 and 37 with different SIM carriers and whitelist
 * states, and checks which SDK class recorded the payment request. Each case resets BuyFlow and
 * starts the game with an sdkId and SIM, adding WHITELISTED where given. It buys once unpaid, then
 * reads the recorded Unicom pay code, egame toolsAlias, MM initialised flag or cmgame billing
 * index. These records are static, so every loop pass resets before starting; otherwise an earlier
 * pass's record could satisfy the assertion.
 */
package com.billing.sdkplus.channel;

import static com.billing.sdkplus.channel.BuyFlow.NO_SIM;
import static com.billing.sdkplus.channel.BuyFlow.PAYCODE;
import static com.billing.sdkplus.channel.BuyFlow.TELECOM;
import static com.billing.sdkplus.channel.BuyFlow.UNICOM;
import static com.billing.sdkplus.channel.BuyFlow.WHITELISTED;
import static com.billing.sdkplus.channel.BuyFlow.buyUnpaid;
import static com.billing.sdkplus.channel.BuyFlow.config;
import static com.billing.sdkplus.channel.BuyFlow.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dravivex.ptwolf.ShadowAppActivity;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The carrier-routed channels pick the SDK by the SIM's carrier, the store channel files and the
 * settings' whitelist (no store channel file is shipped, so a whitelisted channel stands for one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class CarrierRouting2Test {

	@Before
	public void setUp() {
		BuyFlow.reset();
	}

	/** Asks the SDK stand-ins which one was asked to pay. */
	private static void assertPaidThrough(String unicomCode, String egameCode, boolean mm) {
		// A null expected code means that SDK was never asked. The egame side reads toolsAlias
		// only when params were recorded, so an untouched EgamePay gives null instead of throwing.
		assertEquals(unicomCode, Utils.lastPayCode);
		assertEquals(egameCode, EgamePay.lastParams == null ? null
				: EgamePay.lastParams.get("toolsAlias"));
		// MM shows up only as its initialised flag, so passing false asserts the router never set
		// MM up.
		assertEquals(mm, Purchase.getInstance().initialized);
	}

	@Test
	public void threeNetworkRouterSendsWhitelistedUnicomAndTelecomCardsToTheirStores() {
		// sdkId 34 is the same router: load sets up the Unicom store for it too
		for (String sdkId : new String[] { "30", "34" }) {
			BuyFlow.reset();
			start(sdkId, UNICOM, WHITELISTED);
			// The unpaid answer ends with the SDK's own failure text; for the Unicom store that is
			// the literal "not paid".
			assertTrue(buyUnpaid().endsWith(",not paid"));
			assertPaidThrough(config().getUnicomPayCode(PAYCODE), null, false);
		}

		BuyFlow.reset();
		start("30", TELECOM, WHITELISTED);
		// The tail is EgamePay's not-paid code, which shows the egame SDK, not MM, produced the
		// failure.
		assertTrue(buyUnpaid().endsWith("," + EgamePay.ERROR_NOT_PAID));
		assertPaidThrough(null, config().getEgameToolsAlias(PAYCODE), false);
	}

	@Test
	public void threeNetworkRouterSendsOtherCardsToMm() {
		for (String sim : new String[] { UNICOM, TELECOM, NO_SIM }) {
			BuyFlow.reset();
			start("30", sim);
			assertTrue(buyUnpaid().endsWith("," + Purchase.NOT_PAID));
			// Without WHITELISTED, even Unicom and Telecom cards fall through to MM, as a missing
			// SIM does, and the Unicom and egame records stay null.
			assertPaidThrough(null, null, true);
		}
	}

	@Test
	public void cmgameRouterSendsWhitelistedCardsToTheirStoresAndOtherCardsToCmgame() {
		start("36", UNICOM, WHITELISTED);
		assertTrue(buyUnpaid().endsWith(",not paid"));
		assertEquals(config().getUnicomPayCode(PAYCODE), Utils.lastPayCode);

		BuyFlow.reset();
		start("36", TELECOM, WHITELISTED);
		buyUnpaid();
		// Under sdkId 36, a whitelisted Telecom card carries the telecom pay code as toolsAlias,
		// where sdkId 30 sent the egame tools alias.
		assertEquals(config().getTelecomPayCode(PAYCODE), EgamePay.lastParams.get("toolsAlias"));

		BuyFlow.reset();
		start("36", TELECOM);
		buyUnpaid();
		// When the card is not whitelisted, Telecom never reaches egame, and the cmcc pay code
		// lands in GameInterface instead.
		assertNull(EgamePay.lastParams);
		assertEquals(config().getCmccPayCode(PAYCODE), GameInterface.lastBillingIndex);
	}

	@Test
	public void fourNetworkRouterSendsWhitelistedTelecomCardsToEgameAndOtherCardsToMm() {
		start("37", TELECOM, WHITELISTED);
		buyUnpaid();
		// sdkId 37 sends yet another settings field, the egame pay code, on the same whitelisted
		// Telecom route.
		assertPaidThrough(null, config().getEgamePayCode(PAYCODE), false);

		for (String sim : new String[] { UNICOM, TELECOM }) {
			BuyFlow.reset();
			start("37", sim);
			assertTrue(buyUnpaid().endsWith("," + Purchase.NOT_PAID));
			assertPaidThrough(null, null, true);
		}
	}
}

