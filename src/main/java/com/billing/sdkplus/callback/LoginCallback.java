/*
 * Callback for a login result, passing a state string, the KWUser and a message.
 */
package com.billing.sdkplus.callback;

import com.billing.sdkplus.account.KWUser;

public interface LoginCallback {
    void onLoginResult(String state, KWUser kwUser, String message);
}
