/*
 * Callback for a leaderboard request, passing a state string, the KWLeaderboard and a message.
 */
package com.billing.sdkplus.callback;

import com.billing.sdkplus.rank.KWLeaderboard;

/**
 * 获取排行榜回调
 */
public interface GetLeaderboardCallback {
    
   void onGetLeaderboardResult(String state, KWLeaderboard kwLeaderboard, String message);
}
