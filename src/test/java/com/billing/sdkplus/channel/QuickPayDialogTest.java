/*
 * Checks the texts and buttons of the quick-pay dialog through PayFlowBase. Each test picks a
 * channel with settings, starts and pays, then reads views by id name or clicks them. Cancel, back
 * and the confirm dialog's cancel all answer status 2 with the price and code, and analytics
 * receives a pay_cancel event carrying the code.
 */
package com.billing.sdkplus.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.Arrays;

import com.android.sys.SysPlatform;
import com.billing.sdkplus.TestSettings;
import com.billing.sdkplus.activity.LeYiFu3KActivity;

import org.junit.Test;

/** The quick-pay dialog (layout talletec_quick_pay) that UU, Sys, AppTache and DwPay show. */
public class QuickPayDialogTest extends PayFlowBase {

	private static String text(String idName) {
		return view(dialog(), idName).getText().toString();
	}

	@Test
	public void showsThePayHintOrElseTheCarrierNotice() {
		settings("sdk_id", "17");
		startAndPay();
		// Without a pay_hint, the content shows the carrier notice.
		assertEquals("本次支付运营商代收，支付完成后会收到运营商游戏点数充值短信，此为正常短信。", text("talletec_content"));

		// pay_hint is set on the running game and the next pay shows it, so the dialog reads it on
		// every payment.
		TestSettings.set(game, "pay_hint", "客服电话 400-000-0000");
		pay(game);
		assertEquals("金币大礼包,价格6元", text("talletec_title"));
		assertEquals("客服电话 400-000-0000", text("talletec_content"));
	}

	@Test
	public void cancelAndBackAnswerCancelled() {
		settings("sdk_id", "17");
		startAndPay();
		Dialog first = dialog();
		click(first, "talletec_cancel");
		pay(game);
		// onBackPressed does not idle the looper, so idle() is needed for the answer to arrive.
		dialog().onBackPressed();
		idle();

		assertEquals(Arrays.asList("2,600,002", "2,600,002"), results);
		// Both dialogs are closed after answering.
		assertFalse(first.isShowing() || dialog().isShowing());
		assertEquals("002", event("pay_cancel").getProperty("paycode"));
	}

	@Test
	public void cancelOnAppTacheClosesItsPayActivity() {
		settings("sdk_id", "13");
		startAndPay();
		LeYiFu3KActivity leYiFu = started(game, LeYiFu3KActivity.class);
		click(dialog(), "talletec_cancel");

		assertEquals(Arrays.asList("2,600,002"), results);
		// Cancel in the dialog LeYiFu shows answers cancelled and finishes LeYiFu as well.
		assertTrue(leYiFu.isFinishing());
	}

	@Test
	public void dwPayConfirmCancelAnswersCancelled() {
		// No arguments keeps the shipped settings, which lead to DwPay's confirm dialog.
		settings();
		startAndPay();
		click(dialog(), "talletec_cancel");

		assertEquals(Arrays.asList("2,600,002"), results);
		assertEquals("002", event("pay_cancel").getProperty("paycode"));
	}

	@Test
	public void sysWithSoftware2AsksTwiceOnEachPayment() {
		settings("sdk_id", "17", "software_type", "2");
		startAndPay();
		click(dialog(), "talletec_buy");
		assertEquals("是否确定购买？", text("talletec_title"));
		assertEquals("相关问题请咨询客服: 400-555-0100", text("talletec_content"));
		// The first buy only opens the second question, so nothing has been answered yet.
		assertTrue(results.isEmpty());

		click(dialog(), "talletec_buy");
		// The second buy sends the request, unpaid here, so the failure is heard.
		assertEquals(Arrays.asList("1,600,002"), results);
		assertEquals("600", SysPlatform.lastInfo.getPrice());

		pay(game);
		// The next payment starts again from the first dialog, so both questions are asked every
		// time.
		assertEquals("金币大礼包,价格6元", text("talletec_title"));
	}
}
