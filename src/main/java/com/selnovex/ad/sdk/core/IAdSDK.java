/*
 * The core creates typed ads from data options. After init it holds the game id, key, agent and
 * site ids, the debug flag and the device info. It runs real-name checks and tip dialogs, and adds
 * or removes an ad's container on an activity. It reports game events and ad show or click events,
 * and exposes its UI builder, configuration and key-value cache. The host forwards each activity
 * lifecycle step to it through the onActivity methods.
 */
package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;
import com.selnovex.ad.sdk.RealNameAuthCallback;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.model.IAd;

/**
 * The ad SDK core that DFAdApi, the products, adapters, ads, requests and dialogs share.
 */
public interface IAdSDK {
    <T extends IAd> T createAd(Context context, AdDataOptions dataOptions);

    void init(Context context, AdInitOptions adOptions);

    /**
     * Tells whether init has completed; the game and agent getters below depend on values supplied
     * to init.
     */
    boolean isInited();

    void setDebug(boolean debug);

    boolean isDebug();

    int getGameId();

    String getGameKey();

    String getAgentId();

    String getSiteId();

    /**
     * Device info is set from outside rather than read by the core itself, so getDeviceInfo can
     * only return what was set last.
     */
    void setDeviceInfo(DeviceInfo deviceInfo);

    DeviceInfo getDeviceInfo();

    void setRequestPermission(boolean requestPermission);

    /**
     * The callback receives one of the RealNameAuthCallback codes; showTip decides whether a tip
     * is shown to the user along the way.
     */
    void realNameAuth(Activity activity, String uid, boolean showTip, RealNameAuthCallback callback);

    /**
     * Same as IAdSDKUi.showTipDialog without the contentGravity argument; autoCloseTime is a long
     * duration.
     */
    void showTipDialog(Context context, String title, String content, boolean showPositiveBtn, boolean showNegativeBtn,
                       long autoCloseTime, OnDialogListener listener);

    /**
     * Pairs with removeContainer: an ad's view container is attached to the given activity here
     * and detached by ad there.
     */
    void addAdContainer(IAd ad, Activity activity);

    void removeContainer(IAd ad);

    void dispatchGameEvent(int eventType, AdEventOptions adEventOptions);

    /**
     * Reports an ad shown or clicked, described by its AdInfo; the outcome arrives through the
     * callback, with a null result when the request failed.
     */
    void adShowEvent(AdInfo adInfo, IHttpCallback callback);

    void adClickEvent(AdInfo adInfo, IHttpCallback callback);

    IAdSDKUi getOwnerUI();

    AdConfigurationProvider getAdConfiguration();

    IAdCache cache();

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
