/*
 * Gives every IAdListener callback a default that only logs under the tag "DFAdListener", so
 * subclasses override just the events they need. Load, show, click, deeplink and close events log
 * at debug level. Load and show failures log at error level through ErrorInfo.printErrorInfo().
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.utils.Log;

/**
 * description: 广告监听基类
 *
 * @see IAdListener
 **/
public abstract class BaseAdListener implements IAdListener {
    final static String TAG = "DFAdListener";

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
    }

    @Override
    public void onAdLoadFailed(ErrorInfo errorInfo) {
        // errorInfo is dereferenced directly, so callers of these defaults must pass a non-null
        // value. The same holds for adInfo in the other methods.
        Log.e(TAG, "onAdLoadFailed: " + errorInfo.printErrorInfo());
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        Log.d(TAG, "onAdShow:" + adInfo.toString());
    }

    @Override
    public void onDeeplinkCallback(boolean success, AdInfo adInfo) {
        // Only the ad info is logged here; the success flag is ignored.
        Log.d(TAG, "onDeeplinkCallback:" + adInfo.toString());
    }

    @Override
    public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) {
        Log.e(TAG, "onAdShowFailed: " + errorInfo.printErrorInfo());
    }


    @Override
    public void onAdClicked(AdInfo adInfo) {
        Log.d(TAG, "onAdClicked:" + adInfo.toString());
    }

    @Override
    public void onAdClose(AdInfo adInfo) {
        Log.d(TAG, "onAdClose:" + adInfo.toString());
    }
}
