// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC, SDK_PAY
	}
}
