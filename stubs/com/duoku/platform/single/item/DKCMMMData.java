// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single.item;

/** The China Mobile MM settings handed to the Duoku SDK. */
public class DKCMMMData {
	private final String appId;
	private final String appKey;
	private int skin;
	private String paycode;

	public DKCMMMData(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setSKIN(int skin) {
		this.skin = skin;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
}
