// Stand-in for the UU pay SDK (com.loft.single.sdk.pay): only the members this project calls.
package com.loft.single.sdk.pay;

/** Receives the outcome of AppConnect.pay: onStart, then onSuccess or onError. */
public interface FeeCallBack {
	void onStart();

	void onSuccess();

	void onError(int errorType, String message);
}
