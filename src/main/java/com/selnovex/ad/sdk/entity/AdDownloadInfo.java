/*
 * Carries a download's total and current byte counts plus its app and file names, on top of the ad
 * details that AdInfo copies from an AdInfo.Builder.
 */
package com.selnovex.ad.sdk.entity;

public class AdDownloadInfo extends AdInfo {
    private long totalBytes;
    private long currBytes;
    private String appName;
    private String fileName;

    /**
     * The parameter order puts fileName before appName, so swapped arguments silently store each
     * name in the other field.
     */
    public AdDownloadInfo(long totalBytes, long currBytes, String fileName, String appName, Builder builder) {
        super(builder);
        this.totalBytes = totalBytes;
        this.currBytes = currBytes;
        this.appName = appName;
        this.fileName = fileName;
    }

    public long getDownloadTotalBytes() {
        return totalBytes;
    }

    public long getDownloadCurrBytes() {
        return currBytes;
    }

    public String getDownloadAppName() {
        return appName;
    }

    public String getDownloadFileName() {
        return fileName;
    }
}
