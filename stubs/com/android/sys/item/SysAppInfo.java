// Stand-in for the "Sys" (银河) pay platform SDK (com.android.sys): only the members this project calls.
package com.android.sys.item;

import android.content.Context;

public class SysAppInfo {
	private int appId;
	private Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() {
		return appId;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
