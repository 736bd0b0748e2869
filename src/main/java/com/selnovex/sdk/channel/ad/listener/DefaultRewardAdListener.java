/*
 * Gives every AdListener and RewardAdListener callback a body that only logs, so a subclass can
 * override any subset. Load failures log at error level and all other callbacks at debug level,
 * under one tag.
 */
package com.selnovex.sdk.channel.ad.listener;

import android.util.Log;

/**
 * Rewarded-ad listener whose callbacks only log; games override what they need.
 */
public class DefaultRewardAdListener implements RewardAdListener {
    private static final String TAG = "DFRewardAdListener";

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
    }

    @Override
    public void onAdLoadFailed(String message) {
        Log.e(TAG, "onAdLoadFailed: " + message);
    }

    @Override
    public void onAdShow(String adInfo) {
        Log.d(TAG, "onAdShow: " + adInfo);
    }

    @Override
    public void onAdClicked(String adInfo) {
        Log.d(TAG, "onAdClicked: " + adInfo);
    }

    @Override
    public void onAdClose(String adInfo) {
        Log.d(TAG, "onAdClose: " + adInfo);
    }

    @Override
    public void onDeeplinkCallback(boolean success, String adInfo) {
        // Only the success flag is logged here; adInfo is not written out.
        Log.d(TAG, "onDeeplinkCallback: " + success);
    }

    @Override
    public void onAdReward(String adInfo) {
        Log.d(TAG, "onAdReward: " + adInfo);
    }
}
