// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single.item;

/** The China Mobile "and game" settings handed to the Duoku SDK. */
public class DKCMGBData {
	private final String propId;

	public DKCMGBData() {
		this(null);
	}

	public DKCMGBData(String propId) {
		this.propId = propId;
	}
}
