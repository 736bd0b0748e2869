package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.model.SplashAd;

public interface ISplashAdListener extends IAdListener {
    /**
     * @param skipToMainActivity true when the ad is loaded but not to be shown here
     */
    void onAdLoaded(boolean skipToMainActivity);

    void onAdLoadTimeout();

    void onAdDismiss(AdInfo adInfo, SplashAd.SplashEyeAd splashEyeAd);

    void onSplashEyeAdAnimationStart(View eyeAdView);

    void onSplashEyeAdDismiss(boolean isFromUser, String msg);
}
