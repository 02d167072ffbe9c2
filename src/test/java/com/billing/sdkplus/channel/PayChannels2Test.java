/*
 * Covers the sdkIds that BuyFlow drives. start launches the game under an sdkId with a SIM
 * carrier, optionally whitelisted, and buyUnpaidThenPaid buys twice so both answers reach the
 * game. Expected codes are read from config(), the loaded AppConfig, so each assertion ties an
 * SDK's recorded argument to the settings field that channel uses. tearDown clears the paid switch
 * so later tests begin unpaid.
 */
package com.billing.sdkplus.channel;

import static com.billing.sdkplus.channel.BuyFlow.MOBILE;
import static com.billing.sdkplus.channel.BuyFlow.PAYCODE;
import static com.billing.sdkplus.channel.BuyFlow.TELECOM;
import static com.billing.sdkplus.channel.BuyFlow.UNICOM;
import static com.billing.sdkplus.channel.BuyFlow.WHITELISTED;
import static com.billing.sdkplus.channel.BuyFlow.buyUnpaidThenPaid;
import static com.billing.sdkplus.channel.BuyFlow.config;
import static com.billing.sdkplus.channel.BuyFlow.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.uc.paysdk.SDKCore;

import com.baidu.frontia.FrontiaApplication;
import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.util.AppConfig;
import com.dravivex.ptwolf.ShadowAppActivity;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.item.GamePropsInfo;
import com.lenovo.paysdk.PaySDKApi;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.BuyInfo;
import com.skymobi.pay.sdk.SkyPayServer;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;
import mobi.shoumeng.sdk.billing.BillingSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A payment started by the game's buyOrder under each sdkId reaches that channel's SDK with the
 * codes the settings give for the pay code, and the SDK's answer reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class PayChannels2Test {

	@Before
	public void setUp() {
		BuyFlow.reset();
	}

	@After
	public void tearDown() {
		BuyFlow.setPaid(false);
	}

	@Test
	public void unicomSdkInitialisedByLoadPaysTheChannelPayCode() {
		start("24", UNICOM);
		buyUnpaidThenPaid();
		// sdkId 24 sends the channel pay code, not the unicom pay code the routers use.
		assertEquals(config().getChannelPayCode(PAYCODE), Utils.lastPayCode);
	}

	@Test
	public void egameChannelsPayThePropIdAsToolsAlias() {
		// Both egame channels send the prop id. The reset between them makes the second sdkId's
		// initialised flag and params its own.
		for (String sdkId : new String[] { "25", "32" }) {
			BuyFlow.reset();
			start(sdkId, TELECOM);
			buyUnpaidThenPaid();
			assertTrue(EgamePay.initialized);
			assertEquals(config().getPropId(PAYCODE), EgamePay.lastParams.get("toolsAlias"));
		}
	}

	@Test
	public void shoumengPaysTheChannelPayCode() throws Exception {
		start("27", MOBILE);
		// the game gets its own pay code back, not the Shoumeng code
		((JSONObject) TestSettings.getStatic(AppConfig.class, "cachedConfig"))
				.getJSONObject("paycodes").getJSONObject(PAYCODE).put("channel_pay_code", "SM002");
		buyUnpaidThenPaid();
		assertEquals("SM002", BillingSDK.getInstance(null).lastPayCode);
	}

	@Test
	public void skyResultMessageReachesTheGame() {
		start("28", MOBILE);
		buyUnpaidThenPaid();
		AppConfig config = config();
		String params = SkyPayServer.getInstance().lastPayParams;
		// The pay params form a query string. Matching "&" on both sides keeps a longer value from
		// passing, and orderDesc must come last.
		assertTrue(params, params.contains("&payPointNum=" + config.getPayCode(PAYCODE) + "&"));
		assertTrue(params, params.contains("&price=" + config.getPrice(PAYCODE) + "&"));
		assertTrue(params, params.endsWith("&orderDesc=" + config.getOrderDesc(PAYCODE)));
	}

	@Test
	public void mobileCardOnCarrierRoutersPaysThroughMm() {
		for (String sdkId : new String[] { "30", "34" }) {
			BuyFlow.reset();
			start(sdkId, MOBILE);
			// The returned answer ends with MM's not-paid code, which shows MM handled the mobile
			// card on both routers.
			assertTrue(buyUnpaidThenPaid().endsWith("," + Purchase.NOT_PAID));
		}
	}

	@Test
	public void baiduPaysThePropIdAndPriceInYuan() {
		start("31", MOBILE);
		buyUnpaidThenPaid();
		// Baidu's FrontiaApplication must have been initialised with the application object
		// itself.
		assertSame(RuntimeEnvironment.getApplication(), FrontiaApplication.initializedWith);
		GamePropsInfo props = DKPlatform.getInstance().lastProps;
		assertEquals(config().getPropId(PAYCODE), props.getPropsId());
		// The price goes as yuan text: 600 fen becomes "6".
		assertEquals("6", props.getPrice());
	}

	@Test
	public void fourNetworkChannelsPayAWhitelistedUnicomCardThroughUnicomSetUpByLoad() {
		// The four-network channels 33, 35 and 37 all send a whitelisted Unicom card to Unicom,
		// with the unicom pay code.
		for (String sdkId : new String[] { "33", "35", "37" }) {
			BuyFlow.reset();
			start(sdkId, UNICOM, WHITELISTED);
			buyUnpaidThenPaid();
			assertEquals(config().getUnicomPayCode(PAYCODE), Utils.lastPayCode);
		}
	}

	@Test
	public void threeNetworkChannelPaysAMobileCardThroughCmgame() {
		start("36", MOBILE);
		buyUnpaidThenPaid();
		assertEquals(config().getCmccPayCode(PAYCODE), GameInterface.lastBillingIndex);
	}

	@Test
	public void lenovoPaysTheChargePoint() {
		start("38", MOBILE);
		buyUnpaidThenPaid();
		assertEquals(config().getChargePoint(PAYCODE), PaySDKApi.lastChargePoint);
	}

	@Test
	public void huaweiPaysTheProductAndItsPriceInYuan() {
		start("39", MOBILE);
		buyUnpaidThenPaid();
		BuyInfo order = Commplatform.lastBuyInfo;
		assertEquals(PAYCODE, order.getProductId());
		assertEquals(config().getProductName(PAYCODE), order.getProductName());
		// Huawei receives the game's own pay code as the product id and a double price of 6.0,
		// compared with zero tolerance.
		assertEquals(6.0, order.getProductPrice(), 0);
	}

	@Test
	public void ucPaysTheCarriersCodeAndPriceInYuan() {
		start("41", MOBILE);
		buyUnpaidThenPaid();
		// UC needs SDKCore set up with the application; it gets the cmcc code as pay_code and the
		// amount in yuan.
		assertSame(RuntimeEnvironment.getApplication(), SDKCore.environment);
		Intent intent = SDKCore.lastIntent;
		assertEquals(config().getCmccPayCode(PAYCODE), intent.getStringExtra("pay_code"));
		assertEquals("6", intent.getStringExtra("order_amount"));
		assertEquals(config().getProductName(PAYCODE), intent.getStringExtra("product_name"));
	}
}
