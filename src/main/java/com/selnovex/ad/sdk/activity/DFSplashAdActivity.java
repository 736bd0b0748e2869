/*
 * Base Activity for third-party splash ads: it builds a full-size FrameLayout as the ad container,
 * requests the splash ad, shows it once it has loaded, and leaves through gotoMainActivity if the
 * ad cannot be built. Subclasses supply the platform and a splash data builder. The final
 * overrides fix the ad type and make this activity its own ad listener. onCreate sets up the
 * container and its layout params before calling showAd(). onPreShow then pushes the timeout,
 * delay, container, size and progress settings into the ad. Close events are routed to onAdDismiss
 * with no eye ad.
 */
package com.selnovex.ad.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.ISplashAdListener;
import com.selnovex.ad.sdk.model.SplashAd;

/**
 * 三方闪屏广告基类
 */

public abstract class DFSplashAdActivity extends BaseAdActivity<SplashAd> implements ISplashAdListener {
    /**
     * Created in onCreate; getViewContainer returns it, and onPreShow hands it to the ad.
     */
    protected FrameLayout adContainer;
    /**
     * Assigned only in onCreate, at a 1.0 x 1.0 scale; getAdWidth and getAdHeight read it, so they
     * need onCreate to have run first.
     */
    protected ViewGroup.LayoutParams layoutParams;

    protected abstract int getPlatform();

    /**
     * Starts from the parent builder and merges the subclass splash builder through update. It
     * then sets placementId, so the passed placementId is the last value applied.
     */
    @Override
    protected final AdDataOptions.Builder getAdDataBuilder(int adType, String placementId) {
        // 设置广告数据
        return super.getAdDataBuilder(adType, placementId).update(getSplashBuilder())
                .setPlacementId(placementId);
    }

    @Override
    protected final int getAdPlatform() {
        return getPlatform();
    }

    @Override
    protected final int getAdType() {
        // 闪屏广告类型
        return 3;
    }

    /**
     * Returns this activity, so the ISplashAdListener callbacks below receive the ad events.
     */
    @Override
    protected final IAdListener getAdListener() {
        // 广告监听
        return this;
    }

    protected abstract AdDataOptions.Builder getSplashBuilder();

    /**
     * Leaves the splash for the game's main activity.
     */
    public abstract void gotoMainActivity();

    /**
     * Subclasses can override this to place the ad in a view other than adContainer.
     */
    protected ViewGroup getViewContainer(){
        return adContainer;
    }

    protected boolean isShowProgress(){
        return true;
    }

    /**
     * Timeout in milliseconds. It is passed to the ad through AdExtraParam in onPreShow.
     */
    protected int getTimeout(){
        // 设置闪屏广告的超时时间
        return SplashAd.AD_TIME_OUT;
    }

    /**
     * Defaults to 0; onPreShow passes it to the ad together with the timeout.
     */
    protected int getDelayMillis(){
        // 设置闪屏广告延迟请求时间
        return 0;
    }

    protected int getAdWidth() {
        return this.layoutParams.width;
    }

    protected int getAdHeight() {
        return this.layoutParams.height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is added to the root and the content view is set before showAd(), so the
        // container and layoutParams exist when the ad flow starts.
        ViewGroup rootView = createDefaultContentView();
        adContainer = new FrameLayout(this);
        this.layoutParams = calculateLayoutParamsSize(1.0f, 1.0f);
        adContainer.setLayoutParams(layoutParams);
        rootView.addView(adContainer);
        setContentView(rootView);
        // 最后调用父类showAd()方法
        showAd();
    }

    @Override
    protected void onPreShow() {
        // The ad is configured only when it exists and its init status reads 0; otherwise nothing
        // is set and no progress is shown.
        if (ad != null && ad.getInitStatus() == 0) {
            // 设置闪屏广告的超时时间、延迟时间
            AdExtraParam param = new AdExtraParam.Builder()
                    .setTimeout(getTimeout())
                    .setDelayMillis(getDelayMillis())
                    .build();
            ad.setExtraParams(param);
            // 设置广告视图容器
            ad.setViewContainer(getViewContainer());
            // 设置广告大小
            ad.setAdHeight(this.getAdHeight());
            ad.setAdWidth(this.getAdWidth());
            // 是否显示进度条。默认是显示进度条
            ad.setShowProgress(isShowProgress());
            // 开启进度条
            ad.showProgress();
        }
    }

    /**
     * 闪屏广告关闭
     */
    @Override
    public void onAdDismiss(AdInfo adInfo, SplashAd.SplashEyeAd splashEyeAd) {
    }

    /**
     * 闪屏眼睛广告开始动画
     */
    @Override
    public void onSplashEyeAdAnimationStart(View eyeAdView) {

    }

    /**
     * 闪屏眼睛广告消失
     */
    @Override
    public void onSplashEyeAdDismiss(boolean isFromUser, String msg) {

    }

    /**
     * 闪屏广告加载完成，skipToMainActivity为false时显示闪屏广告
     */
    @Override
    public void onAdLoaded(boolean skipToMainActivity) {
        // The ad is shown only when skipToMainActivity is false; with true nothing is shown here.
        if (ad != null && !skipToMainActivity) {
            // 显示闪屏广告
            ad.show(this);
        }
    }

    @Override
    public final void onAdLoaded() {
        // The no-argument load callback always passes false, so a plain load shows the ad through
        // onAdLoaded(boolean).
        onAdLoaded(false);
    }

    @Override
    public void onAdClose(AdInfo adInfo) {
        // Close is reported to onAdDismiss with a null splash eye ad, so overrides of onAdDismiss
        // must accept null there.
        this.onAdDismiss(adInfo, null);
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(ErrorInfo errInfo) {
    }

    @Override
    public void onAdShowFailed(AdInfo adInfo, ErrorInfo errInfo) {

    }

    @Override
    public void onAdLoadTimeout() {
    }

    @Override
    protected boolean onBuildAdFailed() {
        // 如果广告构建失败，则跳过闪屏
        gotoMainActivity();
        // gotoMainActivity runs before the parent result is returned, so the splash is left even
        // when the build fails.
        return super.onBuildAdFailed();
    }
}
