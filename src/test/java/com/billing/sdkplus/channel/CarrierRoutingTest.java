package com.billing.sdkplus.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.billing.sdkplus.TestSettings;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * sdkId 18 (ChannelProxy) and sdkId 6 without a Xiaomi code (CarrierChannel) pick the SDK by the
 * SIM's carrier: a Unicom or Telecom SIM goes to that carrier's store only when the build's
 * channel is whitelisted, everything else to China Mobile billing.
 */
public class CarrierRoutingTest extends PayFlowBase {

	/** Pays for 002 with every SDK switched to paid; names the SDK that was asked, and for what. */
	private String route(String sdkId, String operator, String key, String value) throws Exception {
		TestSettings.reset();
		results.clear();
		Purchase.lastPayCode = Utils.lastPayCode = GameInterface.lastBillingIndex = null;
		EgamePay.lastParams = null;
		Utils.initialized = false;
		item("channel_pay_code", "");
		item("mm_pay_code", "MM002");
		item("mm_price", "300");
		item("cmcc_pay_code", "CM002");
		item("unicom_pay_code", "UN002");
		item("egame_pay_code", "EG002");
		item("telecom_pay_code", "TE002");
		sim(operator);
		// offline, the MM SDK is set up at once rather than after the SDK server's answer
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		settings("sdk_id", sdkId, key, value);
		Purchase.paid = Utils.paid = EgamePay.paid = GameInterface.paid = true;
		startAndPay();

		assertEquals(Arrays.asList("0,600,002"), results);
		if (Purchase.lastPayCode != null) {
			return "MM " + Purchase.lastPayCode + " x" + Purchase.lastCount;
		} else if (Utils.lastPayCode != null) {
			return "Unicom " + Utils.lastPayCode;
		} else if (EgamePay.lastParams != null) {
			return "Egame " + EgamePay.lastParams.get("toolsAlias");
		}
		return "Cmgame " + GameInterface.lastBillingIndex;
	}

	@Test
	public void channelProxyUsesTheCarrierStoreOnlyForAWhitelistedChannel() throws Exception {
		assertEquals("MM MM002 x300", route("18", "46000", "channel_id", "3003951101"));
		assertEquals("MM MM002 x300", route("18", "46001", "channel_id", "3003951100"));
		assertEquals("Unicom UN002", route("18", "46001", "channel_id", "3003951101"));
		assertEquals("MM MM002 x300", route("18", "46003", "channel_id", "3003951100"));
		assertEquals("Egame EG002", route("18", "46003", "channel_id", "3003951102"));
		assertEquals("MM MM002 x300", route("18", "", "channel_id", "3003951102"));
	}

	@Test
	public void xiaomiWithoutItsCodeFallsBackByCarrier() throws Exception {
		assertEquals("Cmgame CM002", route("6", "46000", "channel_no", "3003951101"));
		assertEquals("Cmgame CM002", route("6", "46001", "channel_no", "40090001"));
		assertEquals("Unicom UN002", route("6", "46001", "channel_no", "3003951101"));
		assertEquals("Cmgame CM002", route("6", "46003", "channel_no", "40090001"));
		assertEquals("Egame TE002", route("6", "46003", "channel_no", "3003951102"));
		assertEquals("Cmgame CM002", route("6", "", "channel_no", "3003951102"));
	}
}
