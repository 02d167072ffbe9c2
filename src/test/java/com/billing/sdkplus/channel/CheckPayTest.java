/*
 * Checks BillingPlus.checkPay under sdkId 39 against orders saved in OrderStore. keptOrder buys
 * once with the paid flag chosen, takes the BuyInfo recorded by Commplatform and saves it, as if
 * the app had stopped before the answer came. checkPay then records each callback as
 * "result:goodsId". tearDown turns the paid flag back off so later tests start unpaid.
 */
package com.billing.sdkplus.channel;

import static com.billing.sdkplus.channel.BuyFlow.MOBILE;
import static com.billing.sdkplus.channel.BuyFlow.PAYCODE;
import static com.billing.sdkplus.channel.BuyFlow.buy;
import static com.billing.sdkplus.channel.BuyFlow.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.billing.sdkplus.callback.CheckPayCallback;
import com.billing.sdkplus.database.OrderStore;
import com.billing.sdkplus.plus.BillingPlus;
import com.dravivex.ptwolf.AppActivity;
import com.dravivex.ptwolf.ShadowAppActivity;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.BuyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BillingPlus.checkPay (sdkId 39) asks the Huawei SDK about the orders whose result never came. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class CheckPayTest {
	private AppActivity activity;
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void setUp() {
		BuyFlow.reset();
		// Every test starts the game under sdkId 39 with a mobile SIM, and checkPay is asked with
		// this activity.
		activity = start("39", MOBILE);
	}

	@After
	public void tearDown() {
		BuyFlow.setPaid(false);
	}

	private void checkPay() {
		BillingPlus.getInstance().checkPay(activity, new CheckPayCallback() {
			@Override
			public void checkPayResult(String result, String goodsId) {
				answers.add(result + ":" + goodsId);
			}
		});
	}

	/** A payment whose order the app kept, as when it stopped before the SDK's answer came. */
	private BuyInfo keptOrder(boolean paid) {
		BuyFlow.setPaid(paid);
		buy();
		BuyInfo order = Commplatform.lastBuyInfo;
		OrderStore.saveOrder(activity, order);
		return order;
	}

	@Test
	public void pendingOrdersAreAnsweredAndRemoved() {
		keptOrder(true);
		keptOrder(false);
		BuyInfo unknown = new BuyInfo();
		unknown.setSerial("never-sent");
		unknown.setProductId(PAYCODE);
		OrderStore.saveOrder(activity, unknown);

		checkPay();

		// Only the paid order answers 21 with its product id. The unpaid order and the never-sent
		// serial both answer 22 with an empty goods id, and every order is removed afterwards,
		// whatever its answer.
		assertEquals(Arrays.asList("21:" + PAYCODE, "22:", "22:"), answers);
		assertTrue(OrderStore.getOrders(activity).isEmpty());
	}

	@Test
	public void aFinishedPaymentLeavesNoOrderToCheck() {
		buy();
		checkPay();
		// With no order kept, checkPay still calls back exactly once, with 22 and an empty goods
		// id.
		assertEquals(Arrays.asList("22:"), answers);
	}
}
