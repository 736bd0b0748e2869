/*
 * Native-ad base activity that fixes the ad type at 4 and always uses itself as the ad listener.
 * Before the ad starts, it passes the subclass's container, size, optional layout params and
 * displayer to the ad. If the ad can't be built, the activity finishes.
 */
package com.selnovex.ad.sdk.activity;

import android.view.ViewGroup;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IVideoAdListener;
import com.selnovex.ad.sdk.model.NativeAd;

public abstract class DFNativeAdActivity extends BaseAdActivity<NativeAd>
        implements IVideoAdListener {

    /**
     * Stays null unless a subclass assigns it; while null, onPreShow does not pass layout params
     * to the ad.
     */
    protected ViewGroup.LayoutParams layoutParams;

    protected abstract int getAdHeight();

    @Override
    protected final IAdListener getAdListener() {
        return this;
    }

    protected abstract int getAdWidth();

    @Override
    protected final int getAdType() {
        return 4;
    }

    protected ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }
    protected abstract NativeAd.NativeDisplayer getNativeDisplayer();
    protected abstract ViewGroup getViewContainer();

    /**
     * Finishes first, then logs through the base method, so the activity closes when no ad exists.
     */
    @Override
    protected boolean onBuildAdFailed() {
        finish();
        return super.onBuildAdFailed();
    }

    @Override
    protected void onPreShow() {
        // The ad is configured only when getInitStatus() is 0; with any other status, showAd goes
        // straight to start.
        if (ad != null && ad.getInitStatus() == 0) {
            ad.setViewContainer(getViewContainer());
            ad.setAdHeight(getAdHeight());
            ad.setAdWidth(getAdWidth());

            if (getLayoutParams() != null) {
                ad.setLayoutParams(getLayoutParams());
            }

            ad.setNativeDisplayer(getNativeDisplayer());
        }
    }

    @Override
    public void onVideoPlayStart(AdInfo adInfo) {

    }

    @Override
    public void onVideoPlayEnd(AdInfo adInfo) {

    }

    @Override
    public void onVideoPlayFailed(AdInfo adInfo, ErrorInfo errorInfo) {

    }
}
