/*
 * Adds loading and ready flags to the ad details copied from an AdInfo.Builder.
 */
package com.selnovex.ad.sdk.entity;

public class AdStatusInfo extends AdInfo{

    private boolean isLoading;
    private boolean isReady;


    /**
     * Delegates with both flags false, so a status built this way reports neither loading nor
     * ready.
     */
    public AdStatusInfo(Builder builder) {
        this(false, false,builder);

    }

    public AdStatusInfo(boolean isLoading, boolean isReady,Builder builder) {
        super(builder);
        this.isLoading = isLoading;
        this.isReady = isReady;
    }


    public boolean isLoading() {
        return isLoading;
    }

    public boolean isReady() {
        return isReady;
    }

}
