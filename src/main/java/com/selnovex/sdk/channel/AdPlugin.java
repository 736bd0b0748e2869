/*
 * Wraps the shared DFAdApi ad SDK behind the plugin interface and also serves as its own
 * application listener. init builds device info and init options from the stored debug flag and
 * the given configuration, then starts the SDK. showAd asks buildAd for an ad, sets the current
 * scene and starts the ad, returning a handler that passes activity lifecycle events to that one
 * ad. buildAd attaches an SDK listener that turns each SDK event into a JSON-string callback on
 * the caller's AdListener. setDebug must be called before init to reach the SDK options, and
 * setUserId before showAd to be applied to the ad.
 */
package com.selnovex.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdInitOptions;
import com.selnovex.ad.sdk.DFAdApi;
import com.selnovex.ad.sdk.SceneIdManager;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IRewardAdListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.ad.listener.RewardAdListener;
import com.selnovex.sdk.channel.ad.listener.VideoAdListener;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.formwork.IProxyApplicationListener;
import com.selnovex.sdk.channel.formwork.ISDKAdPlugin;
import com.selnovex.sdk.channel.utils.Util;

/**
 * 广告插件类
 */
public final class AdPlugin implements ISDKAdPlugin, IProxyApplicationListener {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "DFAdPlugin";
    /**
     * Read only inside init, so changing it after init does not change the options the SDK was
     * started with.
     */
    private boolean isDebug;
    /**
     * Becomes true only after DFAdApi init returns without throwing, and nothing here sets it back
     * to false.
     */
    private boolean isInited = false;
    /**
     * Applied to each ad built after it is set; a null or empty value leaves the ad's user id
     * untouched.
     */
    private String userId;
    /**
     * Context given at construction; used for the Android id, the init options builder and,
     * through its application context, the app-level SDK callbacks.
     */
    private Context mContext;

    public AdPlugin(Context context) {
        mContext = context;
    }


    /**
     * Builds one ad through DFAdApi and wires its events to the caller's listener. A null ad from
     * the SDK is returned as is, with no listener attached and nothing reported; showAd reports
     * that case instead. options must not be null, since its placement id is read directly.
     */
    private <T extends IAd> T buildAd(final Activity activity, int type, AdDisplayOptions options,
                                      final AdListener listener) {
        // only types 0 and 3 are passed on to the ad SDK, anything else becomes -1
        int adType;
        // Example: type 3 gives adType 3, while type 1 or 2 gives -1.
        switch (type) {
            case 0:
                adType = 0;
                break;
            case 3:
                adType = 3;
                break;
            default:
                adType = -1;
        }

        AdDataOptions adDataOptions = new AdDataOptions.Builder(adType)
                .setPlacementId(options.getPlacementId())
                .build();
        // The ad is created on the activity passed in, which is also the activity the listener
        // later shows it on.
        final IAd ad = DFAdApi.getInstance().createAd(activity, adDataOptions);
        if (ad != null) {
            if (!TextUtils.isEmpty(userId)) {
                ad.setUserId(userId);
            }
            // Every callback below hands the SDK objects to the caller as JSON strings from
            // Util.obj2Json and skips a null listener.
            ad.setAdListener(new IRewardAdListener() {
                // Set once the ad is closed, so the reload that follows is not shown again.
                private boolean closed;

                @Override
                public void onAdLoaded() {
                    // Until the ad is closed, loading leads straight to showing: the ad is shown on
                    // the activity it was built with, before the listener hears about the load.
                    if (!closed) {
                        ad.show(activity);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(ErrorInfo errorInfo) {
                    // A null errorInfo only skips the log; the listener is still called with
                    // obj2Json of it.
                    if (errorInfo != null) {
                        Log.e(TAG, errorInfo.printErrorInfo());
                    }

                    if (listener != null) {
                        listener.onAdLoadFailed(Util.obj2Json(errorInfo));
                    }
                }

                @Override
                public void onAdShow(AdInfo adInfo) {
                    // Calls toString on adInfo directly, so this relies on the SDK passing a
                    // non-null adInfo.
                    Log.i(TAG, "onAdShow:" + adInfo.toString());
                    if (listener != null) {
                        listener.onAdShow(Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdClicked(Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onAdClose(AdInfo adInfo) {
                    // Closing reloads the same ad object without showing it again. The reload is
                    // requested before the listener hears of the close.
                    closed = true;
                    ad.load();
                    if (listener != null) {
                        listener.onAdClose(Util.obj2Json(adInfo));
                    }
                }

                // Show failures reach the caller through onAdLoadFailed with only the error, so
                // the listener sees failed loads and failed shows the same way and never gets
                // adInfo here.
                @Override
                public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) {
                    if (listener != null) {
                        listener.onAdLoadFailed(Util.obj2Json(errorInfo));
                    }
                }

                @Override
                public void onAdReward(AdInfo adInfo) {
                    Log.i(TAG, "onAdReward:" + adInfo.toString());
                    // Only listeners that also implement RewardAdListener hear about rewards; a
                    // null listener fails the instanceof check and is skipped.
                    if (listener instanceof RewardAdListener) {
                        ((RewardAdListener) listener).onAdReward(Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean success, AdInfo adInfo) {
                    if (listener != null) {
                        listener.onDeeplinkCallback(success, Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onVideoPlayStart(AdInfo adInfo) {
                    // Video events go only to listeners that implement VideoAdListener; the same
                    // check guards the two video callbacks below.
                    if (listener instanceof VideoAdListener) {
                        ((VideoAdListener) listener).onVideoPlayStart(Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onVideoPlayEnd(AdInfo adInfo) {
                    if (listener instanceof VideoAdListener) {
                        ((VideoAdListener) listener).onVideoPlayEnd(Util.obj2Json(adInfo));
                    }
                }

                @Override
                public void onVideoPlayFailed(AdInfo adInfo, ErrorInfo errorInfo) {
                    if (listener instanceof VideoAdListener) {
                        ((VideoAdListener) listener).onVideoPlayFailed(
                                Util.obj2Json(adInfo),
                                Util.obj2Json(errorInfo)
                        );
                    }
                }
            });
        }

        // Unchecked cast to whatever type the caller expects; a null ad passes through as null.
        return (T) ad;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void gameEvent(GamePlayerInfo gamePlayerInfo) {

    }

    /**
     * Always sets the Android id in the device info; imei and oaid are added only when non-empty.
     * With a null configuration the app key and id are not set, but the SDK is still initialized.
     */
    @Override
    public void init(DFPlatformConfiguration configuration, String imei, String oaid) {

        String androidId = Util.getAndroidId(mContext);
        DeviceInfo.Builder deviceBuilder = new DeviceInfo.Builder();
        deviceBuilder.setAndroidId(androidId);



        if (!TextUtils.isEmpty(imei)) {
            deviceBuilder.setImei(imei);
        }

        if (!TextUtils.isEmpty(oaid)) {
            deviceBuilder.setOaid(oaid);
        }

        Log.d(TAG, "imei=" + imei + ", androidId=" + androidId);

        AdInitOptions.Builder builder = new AdInitOptions.Builder(mContext);
        if (configuration != null) {
            builder.setAdAppKey(configuration.getAdAppKey())
                    .setAdAppId(configuration.getAdAppId());
        }
        // Uses the value last given to setDebug before this call.
        builder.setDebug(isDebug);
        builder.setDeviceInfo(deviceBuilder.build());
        DFAdApi.getInstance().init(builder.build());

        // Set last, so an exception thrown by the SDK init leaves the plugin reported as not
        // initialized.
        isInited = true;
    }

    @Override
    public boolean isInited() {
        return isInited;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public IProxyApplicationListener getApplicationListener() {
        // Returns this instance, so the app and activity callbacks at the end of this class are
        // the ones the host receives.
        return this;
    }

    /**
     * If buildAd gives no ad, the listener gets "load ad failed" and null is returned, so callers
     * must handle a null handler.
     */
    @Override
    public AdEventHandler showAd(Activity activity, int type,
                                 AdDisplayOptions options,
                                 AdListener listener) {

        final IAd ad = buildAd(activity, type, options, listener);
        if (ad == null) {
            if (listener != null) {
                listener.onAdLoadFailed("load ad failed");
            }
            return null;
        }
        // These lifecycle calls go to this one ad, while the plugin's own lifecycle methods below
        // go to DFAdApi as a whole.
        AdEventHandler handler = new AdEventHandler() {
            @Override
            public void onActivityCreate(Activity activity) {
                ad.onActivityCreate(activity);
            }

            @Override
            public void onActivityStart(Activity activity) {
                ad.onActivityStart(activity);
            }

            @Override
            public void onActivityResume(Activity activity) {
                ad.onActivityResume(activity);
            }

            @Override
            public void onActivityPause(Activity activity) {
                ad.onActivityPause(activity);
            }

            @Override
            public void onActivityStop(Activity activity) {
                ad.onActivityStop(activity);
            }

            @Override
            public void onActivityDestroy(Activity activity) {
                ad.onActivityDestroy(activity);
            }

            @Override
            public void onActivityNewIntent(Activity activity, Intent intent) {
                ad.onActivityNewIntent(activity, intent);
            }
        };
        // The scene id is set on a shared singleton before the ad starts, so it stays the current
        // scene until the next showAd changes it.
        SceneIdManager.getInstance().setCurrentScene(options.getAdSceneId());
        // Once the SDK reports the ad loaded, the listener from buildAd shows it on this activity.
        ad.start(activity);
        return handler;
    }

    @Override
    public void onAppCreate() {
        // Passes the application context rather than the context given at construction; the
        // configuration callback below does the same.
        DFAdApi.getInstance().onAppCreate(mContext.getApplicationContext());
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        // Uses the context passed in here rather than mContext.
        DFAdApi.getInstance().onAppAttachBaseContext(context);
    }

    @Override
    public void onAppConfigurationChanged(Configuration configuration) {
        DFAdApi.getInstance().onAppConfigurationChanged(mContext.getApplicationContext(), configuration);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        DFAdApi.getInstance().onActivityCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        DFAdApi.getInstance().onActivityStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        DFAdApi.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        DFAdApi.getInstance().onActivityPause(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        DFAdApi.getInstance().onActivityStop(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        DFAdApi.getInstance().onActivityDestroy(activity);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        DFAdApi.getInstance().onActivityNewIntent(activity, intent);
    }
}
