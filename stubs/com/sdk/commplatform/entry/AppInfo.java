// Stand-in for the Huawei game platform SDK (com.sdk.commplatform): only the members this project calls.
package com.sdk.commplatform.entry;

import android.content.Context;

/** The app's platform registration, given to Commplatform.Init. */
public class AppInfo {
	private int appId;
	private String appKey;
	private Context ctx;
	private int versionCheckStatus;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setVersionCheckStatus(int versionCheckStatus) {
		this.versionCheckStatus = versionCheckStatus;
	}

	/** Read by Commplatform.Init. */
	public int getAppId() {
		return appId;
	}
}
