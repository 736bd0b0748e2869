/*
 * Base for platform ad adapters: it holds the ad object, its owning Activity, the resolved ad
 * data, display settings and an internal listener that platform ads report to. The constructor
 * looks up ad data in the SDK configuration by type and platform and falls back to the passed
 * options. The internal adListener hides the ad's progress, reports clicks and shows to the SDK
 * and dispatches game events. It then forwards each event to the subclass's getOwnerAdListener.
 * setAd must run before the show, load and failure callbacks arrive, since they call ad without a
 * null check.
 */
package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

/**
 * 文件描述：基础广告显示逻辑，各平台广告适配器都需要继承{@code AbsAdAdapter}类
 * 由于各平台专属属性需要不同，如果需要在广告显示中配置一些属性，建议继承此类
 * 目前支持的属性设置：
 * <ul>
 *     <li>{@code setDownloadListener(IDownloadListener)}</li>
 *     <li>{@code setLayoutParams(ViewGroup.LayoutParams)}</li>
 *     <li>{@code setViewContainer(ViewGroup)}</li>
 *     <li>{@code setSupportAdPlatforms(List<Integer>)}</li>
 *     <li>{@code setAdProduct(IAdProduct)}</li>
 *     <li>{@code setAdExtraParam(AdExtraParam)}</li>
 * </ul>
 */
public abstract class AbsAdAdapter<T extends IAd> implements AdAdapter {
    /*** 平台广告 */
    protected int platformAd = 0;
    /*** 广告所属Activity */
    protected Activity currentActivity;
    /*** 广告是否被关闭 */
    protected boolean isClose = false;
    /*** 广告是否加载成功 */
    protected boolean isLoadSuccess = false;
    /*** 广告对象 */
    protected T ad;

    /**
     * Status values stored in adStatus. changeAdStatus accepts any int, so no order between them
     * is enforced here.
     */
    protected final static int STATUS_WAIT = 0;
    protected final static int STATUS_PRELOAD = 1;
    protected final static int STATUS_PRESHOW = 2;
    protected final static int STATUS_LOADING = 3;
    protected final static int STATUS_LOAD_COMPLETED = 4;
    protected final static int STATUS_SHOWING = 5;
    protected final static int STATUS_SHOW_FINISH = 6;
    private int adStatus = STATUS_WAIT;
    /*** 广告下载监听 */
    protected IDownloadListener downloadListener;
    /*** 广告视图容器 */
    protected ViewGroup viewContainer;
    /*** 布局参数 */
    protected ViewGroup.LayoutParams layoutParams;
    /*** 支持的平台列表 */
    private List<Integer> supportPlatforms;
    /*** 具体广告产品 */
    protected IAdProduct adProduct;
    /*** 广告上下文环境 */
    protected Context context;
    /*** 广告事件监听 */
    protected IAdListener currentAdListener;
    /*** 广告数据配置 */
    protected AdDataOptions adDataOptions;
    /*** 广告位 */
    protected String placementId;
    /*** 广告配置工具 */
    protected AdConfigurationProvider configuration;
    /*** 广告核心数据部分 */
    protected IAdSDK adSDK;
    /*** 广告额外参数  */
    protected AdExtraParam adExtraParam;

    /**
     * options must be non-null, because its type and platform are read before the fallback.
     * placementId comes from adUnitId, not from the resolved data.
     */
    public AbsAdAdapter(Context context, String adUnitId, IAdSDK adSDK, AdDataOptions options) {
        this.context = context;
        this.adSDK = adSDK;
        // 通过渠道和广告类型获取广告配置的数据
        this.configuration = adSDK.getAdConfiguration();
        this.adDataOptions = configuration.getAdData(options.getType(), options.getPlatform());
        if (this.adDataOptions == null) {
            // 如果没有获取到广告数据，则直接使用传递过来的数据
            this.adDataOptions = options;
        }
        // Read after the fallback, so it reflects whichever options object was chosen.
        this.platformAd = this.adDataOptions.getPlatform();
        this.placementId = adUnitId;
        // 广告额外参数默认空
        adExtraParam = new AdExtraParam.Builder().build();
    }

    @Override
    public void onActivityResume(Activity activity) {
        checkActivity(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityStart(Activity activity) {
        checkActivity(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        checkActivity(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    /**
     * 检查当前的Activity 上下文
     * @param activity 当前的Activity
     */
    private void checkActivity(Activity activity) {
        // Only the first Activity seen through create, start or resume is kept; later ones are
        // ignored, although setAd can still replace it.
        if (currentActivity == null) {
            currentActivity = activity;
        }
    }

    /**
     * 内部广告事件监听
     */
    protected final IAdListener adListener = new IAdListener() {
        @Override
        public void onAdClicked(AdInfo adInfo) { // 检测广告点击事件
            // The click is uploaded with a callback that only logs, then event 103 is dispatched
            // with the ad's type id. The owner listener is notified even when adSDK is null.
            if (adSDK != null) {
                adSDK.adClickEvent(adInfo, new IHttpCallback() {
                    @Override
                    public void onResult(int code, HttpResult result) {
                        Log.d("upload ad click result");
                    }
                });
                AdEventOptions eventOptions = new AdEventOptions.Builder()
                        .setAdType(adInfo.getTypeId())
                        .build();
                adSDK.dispatchGameEvent(103, eventOptions);
            }
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdClicked(adInfo);
            }
        }

        @Override
        public void onAdShow(AdInfo adInfo) { // 检测广告显示事件
            // ad must already be set through setAd, because it is dereferenced here without a
            // check.
            ad.hideProgress();
            if (adSDK != null) {
                adSDK.adShowEvent(adInfo, new IHttpCallback() {
                    @Override
                    public void onResult(int code, HttpResult result) {
                        Log.d("upload ad show result");
                    }
                });
                AdEventOptions eventOptions = new AdEventOptions.Builder()
                        .setAdType(adInfo.getTypeId())
                        .build();
                // Type id 0 dispatches event 102 in addition to 101; for example, type 3
                // dispatches only 101.
                if (adInfo.getTypeId() == 0) {
                    adSDK.dispatchGameEvent(102, eventOptions);
                }
                adSDK.dispatchGameEvent(101, eventOptions);
            }
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdShow(adInfo);
            }
        }

        @Override
        public void onAdLoaded() {
            isLoadSuccess = true;
            ad.hideProgress();
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdLoaded();
            }
        }

        @Override
        public void onAdShowFailed(AdInfo adInfo, ErrorInfo errInfo) {
            ad.hideProgress();
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdShowFailed(adInfo, errInfo);
            }
        }

        @Override
        public void onDeeplinkCallback(boolean isSuccess, AdInfo adInfo) {
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onDeeplinkCallback(isSuccess, adInfo);
            }
        }

        @Override
        public void onAdClose(AdInfo adInfo) {
            Log.d("ad close");
            // isClose is not reset by invalidate or anywhere else here, so checkAdStatus returns
            // false for this adapter from now on.
            isClose = true;
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdClose(adInfo);
            }
        }

        @Override
        public void onAdLoadFailed(ErrorInfo errInfo) {
            isLoadSuccess = false;
            ad.hideProgress();
            if (getOwnerAdListener() != null) {
                getOwnerAdListener().onAdLoadFailed(errInfo);
            }
        }
    };

    /**
     * 获取广告所属的listener对象
     * @return 广告监听
     */
    protected abstract IAdListener getOwnerAdListener();

    @Override
    public final boolean isClose() {
        return isClose;
    }

    /**
     * Returns false once the ad has been closed and true otherwise; adStatus is not consulted.
     */
    protected boolean checkAdStatus() {
        if (isClose()) {
            Log.e("current ad is closed");
            return false;
        }
        return true;
    }

    /**
     * Logs the old and new values before overwriting; no transition is checked.
     */
    protected void changeAdStatus(int action) {
        Log.w("DFADAPTER_DEBUG", "current action=" + adStatus + " set=" + action);
        adStatus = action;
    }

    protected int getCurrentStatus() {
        return adStatus;
    }

    @Override
    public boolean isSupportAdPlatform(int platform) {
        // Platform 0 is always accepted. Any other platform needs a non-null list that contains
        // it, so before setSupportAdPlatforms every other platform returns false.
        if (platform == 0) {
            return true;
        }
        return supportPlatforms != null && supportPlatforms.contains(platform);
    }

    protected void addAdContainer(Activity activity) {
        adSDK.addAdContainer(ad, activity);
    }

    protected void removeAdContainer() {
        adSDK.removeContainer(ad);
    }

    @Override
    public final void setAd(IAd ad) {
        // Unchecked cast: T erases to IAd, so a wrong subtype fails only where subclass code uses
        // the field as its concrete type. A non-null ad activity replaces the one kept by
        // checkActivity.
        this.ad = (T) ad;
        if (ad.getActivity() != null) {
            currentActivity = ad.getActivity();
        }
    }

    protected void printMissRequired(String url) {
        // A null argument is logged as an empty string.
        Log.w(String.format("missing a required parameter: %s", (url == null ? "" : url)));
    }

    protected void printNotSupportPlatform(String platform) {
        Log.w(String.format("not support the %s platform", (platform == null ? "" : platform)));
    }

    /**
     * The listener is stored in currentAdListener, but getAdListener hands out the internal
     * adListener, which forwards to getOwnerAdListener rather than to this field.
     */
    @Override
    public final void setAdListener(IAdListener listener) {
        currentAdListener = listener;
    }

    @Override
    public final IAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setViewContainer(ViewGroup container) {
        viewContainer  = container;
    }

    /**
     * 检查广告容器，如果广告容器为null则返回错误信息
     * @return 错误信息
     */
    protected ErrorInfo checkViewContainer() {
        // Returns null when a container is set, so callers treat null as success and a non-null
        // ErrorInfo as the reason not to show.
        if (viewContainer == null) {
            ErrorInfo errInfo = new ErrorInfo.Builder()
                    .setErrMsg("Please setViewContainer(ViewGroup) method before show")
                    .build();
            Log.e("Please setViewContainer(ViewGroup) method before show");
            return errInfo;
        }
        return null;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setSupportAdPlatforms(List<Integer> platforms) {
        supportPlatforms = platforms;
    }

    @Override
    public void invalidate() {
        // Resets only adStatus; isClose, isLoadSuccess and ad keep their values.
        changeAdStatus(STATUS_WAIT);
    }

    @Override
    public void setAdProduct(IAdProduct adProduct) {
        this.adProduct = adProduct;
    }

    @Override
    public void setAdExtraParam(AdExtraParam extraParam) {
        // Stores the result of building from a builder created from extraParam, not the argument
        // itself.
        this.adExtraParam = AdExtraParam.Builder.createBuilder(extraParam).build();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }
}
