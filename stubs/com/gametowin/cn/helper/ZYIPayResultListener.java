// Stand-in for the Gametowin (掌游) common SDK (com.gametowin.cn.helper): only the members this project calls.
package com.gametowin.cn.helper;

public abstract class ZYIPayResultListener {
	public abstract void onCanceled(String hint);

	public abstract void onFailed(String hint);

	public abstract void onSuccess(String transactionID);
}
