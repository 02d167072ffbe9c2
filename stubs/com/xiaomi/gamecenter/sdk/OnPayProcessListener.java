// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk): only the members this project calls.
package com.xiaomi.gamecenter.sdk;

/** Receives the outcome of MiCommplatform.miUniPay: 0 success, -18003 failure, -18004 cancel. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
