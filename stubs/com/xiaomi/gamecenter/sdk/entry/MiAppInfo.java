// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk): only the members this project calls.
package com.xiaomi.gamecenter.sdk.entry;

/** The app's registration, given to MiCommplatform.Init. */
public class MiAppInfo {
	private String appId;
	private String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/** Read by MiCommplatform.Init. */
	public String getAppId() {
		return appId;
	}
}
