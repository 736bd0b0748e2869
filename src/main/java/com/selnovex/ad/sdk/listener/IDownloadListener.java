package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdDownloadInfo;

/**
 * Progress of an app download started from an ad.
 */
public interface IDownloadListener {
    void onDownloadStart(AdDownloadInfo info);

    void onProgressUpdate(AdDownloadInfo info);

    void onDownloadPause(AdDownloadInfo info);

    void onDownloadFail(AdDownloadInfo info);

    void onDownloadFinish(AdDownloadInfo info);

    void onInstalled(AdDownloadInfo info);
}
