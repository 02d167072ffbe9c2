// Stand-in for the Talletec DwPay SMS billing SDK (com.jni.game): only the members this project calls.
package com.jni.game;

/**
 * Receives the outcome of DwPay.doPay: resultCode 0 is success, 206 is cancel, anything else is
 * failure; resultObject is the prop id that was paid for.
 */
public interface DwPayInterface {
	void dwGamePayResult(int resultCode, String resultMSG, Object resultObject);
}
