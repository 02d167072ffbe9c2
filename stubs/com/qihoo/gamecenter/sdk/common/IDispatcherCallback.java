// Stand-in for the Qihoo 360 game SDK (com.qihoo.gamecenter.sdk): only the members this project calls.
package com.qihoo.gamecenter.sdk.common;

/**
 * Receives the JSON answer of one Matrix request.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
