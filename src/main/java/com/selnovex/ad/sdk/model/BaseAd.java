/*
 * Base of each ad type shown here. It wraps an AdAdapter and forwards configuration, loading,
 * showing, lifecycle and status calls to it. A null adapter turns these calls into no-ops or into
 * a false, null or 0 result. It also owns an optional progress dialog with a countdown:
 * showProgress opens the dialog and changes its message after four seconds if it is still showing.
 * hideProgress dismisses both, and show(Activity) and onActivityDestroy call it first. Subclasses
 * supply getType and type-specific calls.
 */
package com.selnovex.ad.sdk.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

/**
 * description: 广告实现的基类
 **/

public abstract class BaseAd implements IAd {
    /**
     * May or may not be an Activity; getActivity returns null when it is not, and showProgress
     * builds its dialog from it.
     */
    protected Context context;

    /**
     * 适配器
     */
    protected AdAdapter adAdapter;
    /**
     * Read from adSDK in the constructor; its app id and app key are written to the debug log
     * there.
     */
    protected AdConfigurationProvider configuration;
    protected IAdSDK adSDK;
    /**
     * Created lazily by showProgress through adSDK.getOwnerUI() and reused until hideProgress sets
     * it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * 显示加载进度
     */
    private boolean isShowProgress = true;
    /**
     * Set by showProgress and cleared only by hideProgress. Once it has fired, later showProgress
     * calls do not restart it until hideProgress has run.
     */
    private CountDownTimer timer;

    /**
     * adSDK and adAdapter must be non-null here, because both are dereferenced for the
     * configuration and the log line.
     */
    public BaseAd(Context context, AdAdapter adAdapter, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;

        this.adAdapter = adAdapter;
        this.configuration = adSDK.getAdConfiguration();

        Log.d("DFAD_DEBUG", String.format("build ad, current placementId = %s, appId=%s, appKey=%s", adAdapter.getPlacementId(), configuration.getAppId(), configuration.getAppKey()));
    }

    @Override
    public final int getInitStatus() {
        // Returns 1 only when the adapter exists and reports itself initialised. A missing adapter
        // and an uninitialised one both give 0.
        return adAdapter != null && adAdapter.isInited() ? 1 : 0;
    }

    @Override
    public final Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public final AdStatusInfo checkStatus() {
        // Returns null when there is no adapter, so callers must handle a null status.
        return adAdapter == null ? null : adAdapter.checkStatus();
    }

    @Override
    public final List<AdInfo> checkValidAdCaches() {
        return adAdapter == null ? null : adAdapter.checkValidAdCaches();
    }

    @Override
    public final boolean isSupportAdPlatform(int platform) {
        return adAdapter == null ? false : adAdapter.isSupportAdPlatform(platform);
    }

    @Override
    public final void setShowProgress(boolean showProgress) {
        // Affects only later showProgress calls; a dialog already on screen stays until
        // hideProgress runs. BannerAd sets this to false.
        this.isShowProgress = showProgress;

    }

    @Override
    public final void setExtraParams(AdExtraParam map) {
        if (adAdapter != null) {
            adAdapter.setAdExtraParam(map);
        }
    }

    @Override
    public final void setUserId(String userId) {
        if (adAdapter != null) {
            adAdapter.setUserId(userId);
        }
    }

    @Override
    public final void setUserCustomData(String userCustomData) {
        if (adAdapter != null) {
            adAdapter.setUserCustomData(userCustomData);
        }
    }

    @Override
    public final void setAdListener(IAdListener adListener) {
        if (adAdapter != null) {
            adAdapter.setAdListener(adListener);
        }
    }

    @Override
    public final void setViewContainer(ViewGroup view) {
        if (adAdapter != null) {
            adAdapter.setViewContainer(view);
        }
    }

    @Override
    public final void setAdWidth(int adWidth) {
        if (adAdapter != null) {
            adAdapter.setAdWidth(adWidth);
        }
    }

    @Override
    public final void setAdHeight(int adHeight) {
        if (adAdapter != null) {
            adAdapter.setAdHeight(adHeight);
        }
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (adAdapter != null) {
            adAdapter.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void setDownloadListener(IDownloadListener iDownloadListener) {
        if (adAdapter != null) {
            adAdapter.setDownloadListener(iDownloadListener);
        }
    }

    @Override
    public final void load() {
        if (adAdapter != null) {
            adAdapter.load();
        }
    }

    @Override
    public final void load(Context context) {
        if (adAdapter != null) {
            adAdapter.load(context);
        }
    }

    @Override
    public final void start(Activity activity) {
        if (adAdapter != null) {
            adAdapter.start(activity);
        }
    }

    @Override
    public final void show(Activity activity) {
        // Any loading dialog and its countdown are closed before the adapter shows the ad.
        hideProgress();
        if (adAdapter != null) {
            adAdapter.show(activity);
        }
    }

    @Override
    public final void show(Activity activity, String posId) {
        // Unlike show(Activity), this overload leaves the progress dialog as it is.
        if (adAdapter != null) {
            adAdapter.show(activity, posId);
        }
    }

    @Override
    public final void onActivityCreate(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityCreate(activity);
        }
    }

    @Override
    public final void onActivityStart(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityStart(activity);
        }
    }

    @Override
    public final void onActivityPause(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityPause(activity);
        }
    }

    @Override
    public final void onActivityNewIntent(Activity activity, Intent intent) {
        if (adAdapter != null) {
            adAdapter.onActivityNewIntent(activity, intent);
        }
    }

    @Override
    public final void onActivityResume(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityResume(activity);
        }
    }

    @Override
    public final void onActivityStop(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityStop(activity);
        }

    }

    @Override
    public final void onActivityDestroy(Activity activity) {
        // The dialog is dismissed before the adapter's destroy handling, so no progress dialog
        // stays open over the activity being destroyed.
        hideProgress();

        if (adAdapter != null) {
            adAdapter.onActivityDestroy(activity);
        }
    }

    @Override
    public final void destroy() {
        // Does not call hideProgress; only show(Activity) and onActivityDestroy close the dialog.
        if (adAdapter != null) {
            adAdapter.destroy();
        }
    }

    @Override
    public final boolean isClose() {
        return adAdapter != null && adAdapter.isClose();
    }

    @Override
    public final boolean isReady() {
        return (adAdapter != null
                && adAdapter.isReady());
    }

    @Override
    public void invalidate() {
        if (adAdapter != null) {
            adAdapter.invalidate();
        }
    }

    @Override
    public final void hideProgress() {
        // Each field is checked and then nulled, so repeated calls do nothing after the first.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void showProgress() {
        // With progress turned off, this also closes any dialog still open from before the switch.
        if (!isShowProgress) {
            hideProgress();
            return;
        }
        if (progressDialog == null) {
            // Built only once per BaseAd and reused for later calls.
            progressDialog = adSDK.getOwnerUI().createProgressDialog(context);
        }
        // Returning when the dialog is already showing keeps its current message and the running
        // countdown untouched.
        if (progressDialog.isShowing()) {
            return;
        }

        // Resets the message on each fresh show, replacing the longer text the countdown may have
        // set during an earlier show.
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        // The countdown lasts 4000 ms; its 1000 ms ticks do nothing, and only onFinish acts.
        if (timer == null) {
            // 4秒后仍在加载时更新提示文案
            timer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // hideProgress cancels the timer and nulls the dialog, so this check matters
                    // when the dialog was closed some other way before the four seconds ended.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage("首次加载广告较慢，再等等我吧...");
                    }

                }
            };
            timer.start();
        }
    }
}
