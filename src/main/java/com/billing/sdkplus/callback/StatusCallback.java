/*
 * Completion callback with two forms: a plain one, or one that carries a message string.
 */
package com.billing.sdkplus.callback;

public interface StatusCallback {
    /**
     * 完成
     */
    void onComplete();
    
    /**
     * 完成且有消息
     * @param message
     */
    void onCompleteWithMessage(String message);
}
