/*
 * The ad plugin is both a keyed plugin and an AdEventHandler, so it has the lifecycle hooks
 * itself. showAd returns a separate handler for the caller to drive.
 */
package com.selnovex.sdk.channel.formwork;

import android.app.Activity;

import com.selnovex.sdk.channel.DFPlatformConfiguration;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;

/**
 * The ad plugin (type 1).
 */
public interface ISDKAdPlugin extends ISDKPlugin, AdEventHandler {
    /**
     * imei and oaid are device identifiers supplied alongside the configuration.
     */
    void init(DFPlatformConfiguration configuration, String imei, String oaid);

    boolean isInited();

    void setUserId(String userId);

    void setDebug(boolean isDebug);

    AdEventHandler showAd(Activity activity, int type, AdDisplayOptions options, AdListener listener);
}
