package com.billing.sdkplus.callback;

/**
 * Delivers the outcome of one payment; the result codes are listed below.
 */
public interface DoPayCallback {
    
    /**
    * @param code "0"：支付成功；
    *             <br/>"1"：支付失败；
    *             <br/>"2"：支付取消
    * @param pointID 计费点ID
    * @param money 支付金额
    */
    void doPayResult(String code, String pointID, String money);
}
