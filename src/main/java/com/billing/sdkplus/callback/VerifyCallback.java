package com.billing.sdkplus.callback;

/**
 * Returns the verification state, a message and the jsonStr payload.
 */
public interface VerifyCallback {

	void verifyResult(String state, String message, String jsonStr);
}
