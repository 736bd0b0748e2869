/*
 * Extends AdListener with one extra callback, onAdReward, for rewarded ads.
 */
package com.selnovex.sdk.channel.ad.listener;

public interface RewardAdListener extends AdListener {
    void onAdReward(String adInfo);
}
