/*
 * Adds video playback start, end and failure callbacks to AdListener.
 */
package com.selnovex.sdk.channel.ad.listener;

public interface VideoAdListener extends AdListener {
    void onVideoPlayStart(String adInfo);

    void onVideoPlayEnd(String adInfo);

    void onVideoPlayFailed(String adInfo, String errorInfo);
}
