// Stand-in for the Huawei game platform SDK (com.sdk.commplatform): only the members this project calls.
package com.sdk.commplatform;

/** Holder of the platform's listener interfaces. */
public class MiscCallbackListener {

	/** Receives the outcome of Commplatform.UniPay: 0 success, -18003 failure, -18004 cancel. */
	public interface OnPayProcessListener {
		void finishPayProcess(int resultCode);
	}
}
