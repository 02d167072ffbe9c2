// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
