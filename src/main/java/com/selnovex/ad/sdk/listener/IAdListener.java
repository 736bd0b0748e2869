/*
 * Callbacks an ad reports its life through: load success or failure, show or show failure, click,
 * close, and whether a deeplink opened.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public interface IAdListener {
    void onAdLoaded();

    void onAdLoadFailed(ErrorInfo errorInfo);

    void onAdShow(AdInfo adInfo);

    void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClose(AdInfo adInfo);

    void onDeeplinkCallback(boolean success, AdInfo adInfo);
}
