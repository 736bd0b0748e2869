package com.selnovex.sdk.channel.ad.listener;

/**
 * Ad callbacks for the game; ad and error details arrive as JSON.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdLoadFailed(String message);

    void onAdShow(String adInfo);

    void onAdClicked(String adInfo);

    void onAdClose(String adInfo);

    void onDeeplinkCallback(boolean success, String adInfo);
}
