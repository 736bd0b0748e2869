/*
 * Activity base class that builds one ad in onCreate through DFAdApi, using the ad type, placement
 * and platform supplied by subclasses. It registers itself as the ad's download listener, and as
 * its ad listener unless getAdListener supplies another one. It then forwards each activity
 * lifecycle step to the ad. By default, a loaded ad is shown at once and a closed ad is loaded
 * again. Every callback checks for a null ad, because building the ad can fail.
 */
package com.selnovex.ad.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.DFAdApi;
import com.selnovex.ad.sdk.entity.AdDownloadInfo;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

public abstract class BaseAdActivity<T extends IAd> extends Activity implements IDownloadListener, IAdListener {

    protected T ad;
    private DFAdApi adApi;

    /**
     * Sets the listeners before onActivityCreate, so the ad can report events from its very first
     * lifecycle step.
     */
    private final T buildAd() {
        String placementId = getPlacementId();
        int adType = getAdType();
        T ad = createAd(adType, placementId);

        if (ad != null) {
            ad.setDownloadListener(this);
            IAdListener listener = getAdListener();
            ad.setAdListener(listener == null ? this : listener);
            ad.onActivityCreate(this);
        }

        return ad;
    }

    @SuppressWarnings("unchecked")
    private final <T extends IAd> T createAd(int adType, String placementId) {
        if (adApi == null) {
            return null;
        }

        AdDataOptions.Builder builder = getAdDataBuilder(adType, placementId);
        if (builder == null) {
            return null;
        }

        return adApi.createAd(BaseAdActivity.this, builder.build());
    }

    /**
     * Also locks the screen to the current orientation, with the sensor choosing the direction. On
     * a 2400x1080 landscape screen with widthRatio 0.5, the result is 1200 wide and 1080 high. On
     * a 1080x2400 portrait screen with heightRatio 0.25, it is 1080 wide and 600 high. An
     * undefined orientation is treated as portrait.
     */
    protected ViewGroup.LayoutParams calculateLayoutParamsSize(float widthRatio, float heightRatio) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//判断屏幕在横屏时
            //横屏时图片宽度按比例缩放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            //竖屏的时候图片宽度应该为全屏
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * heightRatio);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            //竖屏的时候图片宽度应该为全屏
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * heightRatio);
        }

        return layoutParams;
    }

    protected ViewGroup createDefaultContentView() {
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * Subclasses can override this to add options, or return null to skip building the ad.
     */
    protected AdDataOptions.Builder getAdDataBuilder(int adType, String placementId) {
        return new AdDataOptions.Builder(adType)
                .setPlatform(getAdPlatform())
                .setPlacementId(placementId);
    }

    protected abstract IAdListener getAdListener();

    protected int getAdPlatform() {
        return 0;
    }

    protected abstract int getAdType();

    protected abstract String getPlacementId();

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }

    /**
     * When this activity is the ad listener, closing the ad starts a new load. The onAdLoaded that
     * follows then shows the ad again.
     */
    @Override
    public void onAdClose(AdInfo adInfo) {
        if (ad != null) {
            ad.load();
        }
    }

    @Override
    public void onAdLoadFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdLoaded() {
        if (ad != null)
            ad.show(this);
    }

    @Override
    public void onAdShow(AdInfo adInfo) {

    }

    @Override
    public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) {
    }

    /**
     * onCreate ignores the return value; subclasses override this to react when no ad could be
     * built.
     */
    protected boolean onBuildAdFailed() {
        Log.w("onBuildAdFailed");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before buildAd, because createAd returns null while adApi is null.
        adApi = DFAdApi.getInstance();

        ad = buildAd();
        if (ad == null) {
            onBuildAdFailed();
        }
    }

    @Override
    public void onDeeplinkCallback(boolean success, AdInfo adInfo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.onActivityDestroy(this);
        }
    }

    @Override
    public void onDownloadFail(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    public void onDownloadFinish(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    public void onDownloadPause(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    public void onDownloadStart(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    public void onInstalled(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ad != null) {
            ad.onActivityNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ad != null) {
            ad.onActivityPause(this);
        }
    }

    protected void onPreShow() {
    }

    @Override
    public void onProgressUpdate(AdDownloadInfo adDownloadInfo) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null) {
            ad.onActivityResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ad != null) {
            ad.onActivityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ad != null) {
            ad.onActivityStop(this);
        }
    }

    /**
     * Gives subclasses a chance in onPreShow to configure the ad before start; does nothing more
     * when no ad was built.
     */
    public final void showAd() {
        onPreShow();

        if (ad != null) {
            ad.start(this);
        }
    }
}
