/*
 * An ad of type 0, rewarded video in IAd's table; everything else comes from BaseAd with the given
 * adapter and SDK core.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * description: 激励视频广告
 **/
public final class RewardedVideoAd extends BaseAd {

    public RewardedVideoAd(Context context, AdAdapter adAdapter, IAdSDK adSDK) {
        super(context, adAdapter, adSDK);
    }

    @Override
    public final int getType() {
        return 0;
    }
}
