package com.selnovex.ad.sdk.model;

import android.content.Context;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * description: 信息流广告
 **/
public final class NativeAd extends BaseAd {

    public NativeAd(Context context, AdAdapter adAdapter, IAdSDK adSDK) {
        super(context, adAdapter, adSDK);
    }

    @Override
    public final int getType() {
        return 4;
    }

    private NativeDisplayer nativeDisplayer;

    /**
     * Renders the native ad's material into the host's views; the adapter that builds the ad
     * reads it.
     */
    public interface NativeDisplayer {
    }

    public void setNativeDisplayer(NativeDisplayer nativeDisplayer) {
        this.nativeDisplayer = nativeDisplayer;
    }
}
