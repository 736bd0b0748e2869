/*
 * Video ad callbacks plus onAdReward, which receives the AdInfo of the rewarding ad.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;

public interface IRewardAdListener extends IVideoAdListener {
    void onAdReward(AdInfo adInfo);
}
