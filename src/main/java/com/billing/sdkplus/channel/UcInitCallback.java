/*
 * Logs the UC SDK initialization outcome passed to callback: code 0 logs success, every other code
 * logs failure, and msg is ignored.
 */
package com.billing.sdkplus.channel;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.billing.sdkplus.util.Logger;

final class UcInitCallback implements UCCallbackListener<String> {
	private UcChannel sdk;

	UcInitCallback(UcChannel sdk) {
	}

	private static void logInitResult(int code) {
		switch (code) {
		case 0:
			Logger.log(UcChannel.TAG, "SDK初始化成功!");
			break;
		default:
			Logger.log(UcChannel.TAG, "SDK初始化失败!");
			break;
		}
	}

	public final void callback(int code, Object msg) {
		switch (code) {
		case 0:
			Logger.log(UcChannel.TAG, "SDK初始化成功!");
			break;
		default:
			Logger.log(UcChannel.TAG, "SDK初始化失败!");
			break;
		}
	}
}
