/*
 * Callback that receives a pay code and an amount, both as strings.
 */
package com.billing.sdkplus.callback;

public interface CheckPayCallback {
   
   void checkPayResult(String payCode, String money);
}
