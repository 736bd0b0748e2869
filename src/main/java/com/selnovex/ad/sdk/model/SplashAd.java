/*
 * Splash ad wrapper over BaseAd. It reports type 3, passes the auto-go-main flag only to a
 * SplashAdAdapter, and defines the splash-eye types. SplashEyeAd forwards show, the size query,
 * destroy and finish to the last SplashEyeAdListener set on it. Without a listener these calls do
 * nothing, and the size query returns null.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;
import android.graphics.Rect;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.SplashAdAdapter;

/**
 * description: 开屏广告
 **/
public final class SplashAd extends BaseAd {

    public SplashAd(Context context, AdAdapter adAdapter, IAdSDK adSDK) {
        super(context, adAdapter, adSDK);
    }

    @Override
    public final int getType() {
        return 3;
    }

    public void setAutoGoMain(boolean isAutoGoMain) {
        // Does nothing when the adapter is null or is not a SplashAdAdapter.
        if (adAdapter instanceof SplashAdAdapter) {
            ((SplashAdAdapter) adAdapter).setAutoGoMain(isAutoGoMain);
        }
    }

    /**
     * splash ad eye listener
     */
    public interface SplashEyeAdListener {
        void show(Context context, Rect rect);

        int[] getSuggestedSize(Context context);

        void destroy();

        /**
         * the splash eye ad is finished.
         */
        void onFinished();
    }

    public static final class SplashEyeAd {
        private SplashEyeAdListener listener;

        /**
         * Replaces any earlier listener; passing null makes the later forwarding calls do nothing.
         */
        public void setSplashEyeAdListener(SplashEyeAdListener listener) {
            this.listener = listener;
        }

        public void show(Context context, Rect rect) {
            if (listener != null) {
                listener.show(context, rect);
            }
        }

        public int[] getSuggestedSize(Context context) {
            // Stays null when no listener is set, so callers must check the result before indexing
            // it.
            int[] size = null;
            if (listener != null) {
                size = listener.getSuggestedSize(context);
            }
            return size;
        }

        public void destroy() {
            if (listener != null) {
                listener.destroy();
            }
        }

        /**
         * the splash eye ad is finished.
         */
        public void onFinished() {
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

    /**
     * Public constant of 5000; nothing in this class reads it.
     */
    public final static int AD_TIME_OUT = 5000;
}
