/*
 * Runs one paid purchase of pay code 002 offline under sdkId 18 or 6, with a chosen SIM operator
 * and one extra setting, then names the SDK class that recorded the request. route resets settings
 * and SDK records, rewrites the 002 codes, sets the SIM and drops the network before settings()
 * loads the SDK, so load sees those values. startAndPay then builds the game and pays.
 */
package com.billing.sdkplus.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.TestSettings;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * sdkId 18 (ChannelProxy) and sdkId 6 without a Xiaomi code (CarrierChannel) pick the SDK by the
 * SIM's carrier, as sdkIds 37 and 36 do in CarrierRouting2Test: offline, a China Mobile SIM goes
 * to China Mobile billing at once, and a Unicom SIM to the Unicom store when the channel id alone
 * is whitelisted.
 */
public class CarrierRoutingTest extends PayFlowBase {

	/** Pays for 002 with every SDK switched to paid; names the SDK that was asked, and for what. */
	private String route(String sdkId, String operator, String key, String value) throws Exception {
		TestSettings.reset();
		results.clear();
		// Clears every record route reads below; otherwise a previous call's pay code would decide
		// this call's answer.
		Purchase.lastPayCode = Utils.lastPayCode = GameInterface.lastBillingIndex = null;
		Utils.initialized = false;
		// An empty channel_pay_code is the missing Xiaomi code that sends sdkId 6 to carrier
		// routing.
		item("channel_pay_code", "");
		item("mm_pay_code", "MM002");
		item("mm_price", "300");
		item("cmcc_pay_code", "CM002");
		item("unicom_pay_code", "UN002");
		sim(operator);
		// offline, the MM SDK is set up at once rather than after the SDK server's answer
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		settings("sdk_id", sdkId, key, value);
		Purchase.paid = Utils.paid = GameInterface.paid = true;
		startAndPay();

		// Whichever SDK paid, the game must hear exactly one success for price 600 and code 002.
		assertEquals(Arrays.asList("0,600,002"), results);
		// MM is checked first, then Unicom, with cmgame as the fallback, so a route that reached
		// no SDK would read "Cmgame null". For example, route("18", "46000", ...) gives "MM MM002
		// x300", with the count taken from mm_price 300.
		if (Purchase.lastPayCode != null) {
			return "MM " + Purchase.lastPayCode + " x" + Purchase.lastCount;
		} else if (Utils.lastPayCode != null) {
			return "Unicom " + Utils.lastPayCode;
		}
		return "Cmgame " + GameInterface.lastBillingIndex;
	}

	@Test
	public void channelProxyUsesTheUnicomStoreForAWhitelistedChannelId() throws Exception {
		assertEquals("MM MM002 x300", route("18", "46000", "channel_id", "3003951101"));
		assertEquals("Unicom UN002", route("18", "46001", "channel_id", "3003951101"));
	}

	@Test
	public void xiaomiWithoutItsCodeFallsBackToCmgame() throws Exception {
		assertEquals("Cmgame CM002", route("6", "46000", "channel_no", "3003951101"));
	}
}
