// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk): only the members this project calls.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Receives the outcome of MiCommplatform.miLogin: 0 with the account, or an error code. */
public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo account);
}
