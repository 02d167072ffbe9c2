/*
 * Receives the Unicom SDK init result and only logs its code and description; type and reserved
 * are ignored.
 */
package com.billing.sdkplus.channel;

import com.billing.sdkplus.util.Logger;
import com.unicom.dcLoader.Utils;

final class UnicomInitListener implements Utils.UnipayPayResultListener {
	private UnicomChannel channel;

	UnicomInitListener(UnicomChannel channel) {
	}

	@Override
	public final void PayResult(String code, int type, int reserved, String desc) {
		Logger.log(UnicomChannel.logTag, "初始化结果(code:" + code + ",desc:" + desc + ")");
	}
}
