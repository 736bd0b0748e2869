/*
 * Adds empty defaults for the splash-specific callbacks on top of BaseAdListener's logging
 * defaults, and logs load timeouts at debug level.
 */
package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.model.SplashAd;
import com.selnovex.ad.sdk.utils.Log;

public abstract class BaseSplashAdListener extends BaseAdListener implements ISplashAdListener {
    @Override
    public void onSplashEyeAdAnimationStart(View view) {

    }

    @Override
    public void onSplashEyeAdDismiss(boolean userClicked, String tpl) {

    }

    @Override
    public void onAdLoadTimeout() {
        Log.d(TAG, "onAdLoadTimeout");
    }

    @Override
    public void onAdDismiss(AdInfo adInfo, SplashAd.SplashEyeAd ad) {

    }

    /**
     * Final, so the plain load callback always routes to onAdLoaded(false). Splash subclasses
     * override the boolean overload instead.
     */
    @Override
    public final void onAdLoaded() {
        onAdLoaded(false);
    }

    @Override
    public void onAdLoaded(boolean isCacheAd) {
    }
}
