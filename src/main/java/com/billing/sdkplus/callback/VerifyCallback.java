package com.billing.sdkplus.callback;

/**
 * Returns the verification state, the code that was checked and its type.
 */
public interface VerifyCallback {

	void verifyResult(String state, String code, String type);
}
