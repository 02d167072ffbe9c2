/*
 * BillingPlus.doPay should answer by itself, without any pay SDK, in three cases: a finishing
 * activity, an sdk_id that no channel takes, and an item with an empty price. Each case checks the
 * single result string, which holds the result code, the price and the pay code. Where it matters,
 * the case also checks that DwPay.lastPropId stayed null, which shows DwPay was never asked.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import com.billing.sdkplus.channel.PayFlowBase;
import com.dravivex.ptwolf.AppActivity;
import com.jni.game.DwPay;

import org.junit.Test;
import org.robolectric.Robolectric;

/** BillingPlus.doPay answers by itself when no channel can take the payment. */
public class DoPayTest extends PayFlowBase {

	@Test
	public void finishingActivityIsCancelled() {
		settings();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Cleared first so that the null check at the end proves this test's pay never reached
		// DwPay.
		DwPay.lastPropId = null;
		// The activity is finished before paying, so doPay sees a finishing activity.
		activity.finish();
		pay(activity);

		assertEquals(Arrays.asList("2,600,002"), results);
		assertNull(DwPay.lastPropId);
	}

	@Test
	public void unknownSdkIdIsCancelled() {
		settings("sdk_id", "99");
		startAndPay();

		assertEquals(Arrays.asList("2,600,002"), results);
	}

	@Test
	public void emptyPriceFails() throws Exception {
		item("price", "");
		settings("carrier", "0");
		DwPay.lastPropId = null;
		startAndPay();

		// The middle field is empty because the item's price is empty, and no pay_request event
		// was sent because doPay answered before reporting the request.
		assertEquals(Arrays.asList("1,,002"), results);
		assertNull(DwPay.lastPropId);
		assertNull(event("pay_request"));
	}
}
