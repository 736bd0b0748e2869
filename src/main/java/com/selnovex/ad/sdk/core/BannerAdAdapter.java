/*
 * An AdAdapter that can also take its banner down again through removeBanner.
 */
package com.selnovex.ad.sdk.core;

public interface BannerAdAdapter extends AdAdapter {
    void removeBanner();
}
