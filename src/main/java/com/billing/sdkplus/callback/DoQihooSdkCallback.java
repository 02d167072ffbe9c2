/*
 * Callback that delivers a result as two strings, a type and its data.
 */
package com.billing.sdkplus.callback;

public interface DoQihooSdkCallback {
    void doQihooSdkResult(String type, String data);
}
