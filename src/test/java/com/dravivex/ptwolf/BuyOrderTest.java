/*
 * Runs AppActivity.buyOrder through the confirmation dialog twice. While DwPay fails, the game's
 * native callback is never reached. Once DwPay.paid is set, the pay code reaches the callback and
 * Umeng and MTA receive the pay events. PayFlowBase provides the dialog helpers, idle and event.
 */
package com.dravivex.ptwolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import com.billing.sdkplus.channel.PayFlowBase;
import com.jni.game.DwPay;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The game's buy call, with the shipped settings (sdkId 21, carrier "1"), to its native callback. */
public class BuyOrderTest extends PayFlowBase {

	@Test
	public void buyOrderReachesTheGameOnlyWhenPaid() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.buyOrder("002");
		// The dialog is posted to the main looper, so the looper is idled before the dialog is
		// looked up.
		idle();
		Dialog confirm = dialog();
		assertTrue(view(confirm, "talletec_content").getText().toString()
				.startsWith("尊敬的用户，点击确认即同意购买金币大礼包，信息费6元"));
		click(confirm, "talletec_buy");
		assertFalse(confirm.isShowing());
		// The failed attempt still reached DwPay, with prop id TOOL2 for pay code 002.
		assertEquals("TOOL2", DwPay.lastPropId);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// After a failed payment the native callback received nothing.
		assertEquals(Collections.emptyList(), ShadowAppActivity.boughtPayCodes);

		DwPay.paid = true;
		AppActivity.buyOrder("002");
		idle();
		click(dialog(), "talletec_buy");

		assertEquals(Arrays.asList("002"), ShadowAppActivity.boughtPayCodes);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, UMGameAgent.pays.size());
		Map<String, Object> umeng = UMGameAgent.pays.get(0);
		// Umeng receives the price 600 as a double.
		assertEquals(600.0, umeng.get("money"));
		assertEquals("002", umeng.get("item"));
		assertEquals("600", event("pay_request").getProperty("price"));
		assertEquals("002", event("pay_success").getProperty("paycode"));
	}
}
