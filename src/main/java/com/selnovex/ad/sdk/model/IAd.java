/*
 * The contract the game and the ad activities use for one ad. It is configured through setters for
 * user data, listener, container, size, layout, extra parameters and download listener. It then
 * loads and starts or shows. It can be asked for readiness, close state, status and cached ads,
 * and takes each activity lifecycle step, mirroring AdAdapter's methods of the same kind.
 */
package com.selnovex.ad.sdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;

import java.util.List;

/**
 * An ad as the game and the ad activities use it. Type ids: 0 rewarded video, 1 interstitial,
 * 2 banner, 3 splash, 4 native, 5 full video.
 */
public interface IAd {
    /**
     * Each concrete ad returns a fixed id from the table above; for example RewardedVideoAd
     * returns 0 and FullVideoAd returns 5.
     */
    int getType();

    /**
     * The status is an int with no constants declared here.
     */
    int getInitStatus();

    Activity getActivity();

    AdStatusInfo checkStatus();

    List<AdInfo> checkValidAdCaches();

    boolean isSupportAdPlatform(int platform);

    /**
     * Pairs with showProgress and hideProgress below, which show and hide the progress dialog
     * around ad work.
     */
    void setShowProgress(boolean showProgress);

    void setExtraParams(AdExtraParam extraParam);

    void setUserId(String userId);

    void setUserCustomData(String userCustomData);

    void setAdListener(IAdListener adListener);

    void setViewContainer(ViewGroup view);

    void setAdWidth(int adWidth);

    void setAdHeight(int adHeight);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setDownloadListener(IDownloadListener downloadListener);

    void load();

    void load(Context context);

    void start(Activity activity);

    void show(Activity activity);

    /**
     * Lets the caller show under a given position id rather than the ad's own.
     */
    void show(Activity activity, String posId);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void destroy();

    boolean isClose();

    /**
     * isReady, isClose and invalidate match the AdAdapter methods of the same names.
     */
    boolean isReady();

    void invalidate();

    void showProgress();

    void hideProgress();
}
