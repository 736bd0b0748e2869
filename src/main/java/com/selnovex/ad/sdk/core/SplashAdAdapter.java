package com.selnovex.ad.sdk.core;

public interface SplashAdAdapter extends AdAdapter {
    /**
     * Whether the adapter goes on to the main activity by itself once the splash ends.
     */
    void setAutoGoMain(boolean isAutoGoMain);
}
