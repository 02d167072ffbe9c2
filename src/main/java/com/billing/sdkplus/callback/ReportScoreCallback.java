package com.billing.sdkplus.callback;

/**
 * The score arrives as a long, next to the state string.
 */
public interface ReportScoreCallback {
    /**
     * 上报玩家分数数据回调
     */
    void onReportScoreResult(String state, long score, String message);
}
