/*
 * Adds video playback start, end and failure callbacks, each with the ad's AdInfo, to
 * IAdListener's common ones.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public interface IVideoAdListener extends IAdListener {
    void onVideoPlayStart(AdInfo adInfo);

    void onVideoPlayEnd(AdInfo adInfo);

    void onVideoPlayFailed(AdInfo adInfo, ErrorInfo errorInfo);
}
