/*
 * Banner ad wrapper over BaseAd. It turns off the loading dialog at construction, reports type 2
 * and forwards banner removal only to a BannerAdAdapter. It also computes layout params that keep
 * an ad's aspect ratio at a given container width.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.BannerAdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * description: Banner广告
 **/

public final class BannerAd extends BaseAd {


    public BannerAd(Context context, AdAdapter adAdapter, IAdSDK adSDK) {
        super(context, adAdapter, adSDK);

        setShowProgress(false);
    }

    @Override
    public final int getType() {
        return 2;
    }

    /**
     * Does nothing when the adapter is null or is not a BannerAdAdapter.
     */
    public void removeBanner() {
        if (adAdapter instanceof BannerAdAdapter) {
            ((BannerAdAdapter) adAdapter).removeBanner();
        }
    }

    /**
     * Height is the container width divided by width/height, truncated. For example, 640x100 in a
     * 1080 container gives ratio 6.4 and height 168. A zero width or height falls back to
     * WRAP_CONTENT.
     */
    public ViewGroup.LayoutParams createScaleLayoutParams(int width, int height, int containerWidth) {
        if (width != 0 && height != 0) {
            float ratio = width * 1f / height;
            return new ViewGroup.LayoutParams(containerWidth, (int) (containerWidth / ratio));
        } else {
            return new ViewGroup.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
