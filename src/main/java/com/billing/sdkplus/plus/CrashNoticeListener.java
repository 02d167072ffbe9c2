/*
 * Global AGSDKApi listener set in AGPlus.onCreate; when the SDK asks for extra crash information
 * it logs the event and returns the fixed text "finished".
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.util.Logger;
import com.tencent.agsdk.api.AGSDKListener;

/**
 * <p>Title: CrashNoticeListener</p>
 * <p>Description: AGSDK全局回调监听器</p>
 */
final class CrashNoticeListener implements AGSDKListener {
	private AGPlus agPlus = null;

	CrashNoticeListener(AGPlus agPlus) {
	}

	@Override
	public String OnCrashExtMessageNotify() {
		Logger.print("game crashed");
		return "finished";
	}
}
