// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk): only the members this project calls.
package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in account that MiCommplatform.miLogin hands back. */
public class MiAccountInfo {
	private final long uid;
	private final String sessionId;

	public MiAccountInfo(long uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}
}
