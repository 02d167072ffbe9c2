/*
 * Receives the login result started in MiChannel.initChannel and only logs it. Codes 0, -12 and
 * -18006 each have their own message, while -102 and every unlisted code share one failure
 * message; nothing else is changed.
 */
package com.billing.sdkplus.channel;

import com.billing.sdkplus.util.Logger;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

final class MiLoginListener implements OnLoginProcessListener {
	private MiChannel channel;

	MiLoginListener(MiChannel channel) {
	}

	public final void finishLoginProcess(int code, MiAccountInfo session) {
		switch (code) {
		case -18006:
			Logger.log(MiChannel.logTag, "登录正在进行中！");
			break;
		case -102:
			Logger.log(MiChannel.logTag, "登录失败！");
			break;
		case -12:
			Logger.log(MiChannel.logTag, "取消登录！");
			break;
		case 0:
			Logger.log(MiChannel.logTag, "登录成功！");
			break;
		default:
			Logger.log(MiChannel.logTag, "登录失败！");
			break;
		}
	}
}
