/*
 * Declares what one ad network's ad object must offer to the IAd that drives it. It is linked to
 * that IAd and to the IAdProduct that built it, and it takes user data, listeners, a view
 * container, size, layout and extra parameters. It then loads, starts or shows, and answers
 * readiness, close, status and cached-ad queries. Every activity lifecycle step is passed in
 * through the onActivity methods.
 */
package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.model.IAd;

import java.util.List;

/**
 * One ad of one network, driven by the IAd that owns it.
 */
public interface AdAdapter {
    boolean isInited();

    void initAd();

    /**
     * Links the adapter back to the IAd that owns it, so the adapter can refer to its owner.
     */
    void setAd(IAd ad);

    /**
     * Links the adapter to the IAdProduct (the network) that created it.
     */
    void setAdProduct(IAdProduct adProduct);

    void setSupportAdPlatforms(List<Integer> platforms);

    /**
     * Answers from the platform ids given through setSupportAdPlatforms.
     */
    boolean isSupportAdPlatform(int platform);

    String getPlacementId();

    void setUserId(String userId);

    void setUserCustomData(String customData);

    void setAdListener(IAdListener listener);

    IAdListener getAdListener();

    void setDownloadListener(IDownloadListener downloadListener);

    void setViewContainer(ViewGroup container);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setAdWidth(int width);

    void setAdHeight(int height);

    void setAdExtraParam(AdExtraParam extraParam);

    void load();

    /**
     * The Context variant lets a caller load with an explicit context instead of the one the
     * adapter already holds.
     */
    void load(Context context);

    void start(Activity activity);

    void show(Activity activity);

    /**
     * Shows for a given placement id instead of the adapter's own from getPlacementId.
     */
    void show(Activity activity, String placementId);

    boolean isReady();

    boolean isClose();

    void invalidate();

    void destroy();

    AdStatusInfo checkStatus();

    /**
     * Lists the AdInfo of each loaded ad the adapter still considers valid.
     */
    List<AdInfo> checkValidAdCaches();

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);
}
