/*
 * Callback that receives a change result: a state string, a KWUser and a message.
 */
package com.billing.sdkplus.callback;

import com.billing.sdkplus.account.KWUser;

public interface ChangeCallback {
    void onChangeResult(String state, KWUser kwUser, String message);
}
