/*
 * Holds the state every channel implementation shares: debug flag, callback listener, main
 * activity, plugin map, channel and game version, configuration and saved login parameters. These
 * are filled through the setters before use. showAd checks the configuration and hands off to
 * loadAd, which subclasses override. getLoginUrl turns the saved login parameters into a game URL
 * through a network request, and the send*Callback helpers report each result to the single
 * SDKCallback with a fixed event code. Plugins are looked up by integer key through getPlugin.
 */
package com.selnovex.sdk.channel.formwork;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selnovex.sdk.channel.DFPlatformConfiguration;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.entity.BaseCallbackData;
import com.selnovex.sdk.channel.http.HttpResult;
import com.selnovex.sdk.channel.http.IHttpCallback;
import com.selnovex.sdk.channel.http.impl.GameUrlRequest;
import com.selnovex.sdk.channel.http.impl.LoginAuthRequest;
import com.selnovex.sdk.channel.http.model.GameUrlData;
import com.selnovex.sdk.channel.utils.MethodPasser;
import com.selnovex.sdk.channel.utils.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseChannelSDK implements IChannelSDK {
    protected boolean isDebug;
    protected IChannelSDK.SDKCallback sdkCallback;
    protected Activity mActivity;
    protected Map<Integer, ISDKPlugin> supportedPlugins;
    protected int channelId;
    protected int gameVersion;
    protected DFPlatformConfiguration sdkConfiguration;

    /**
     * Stays empty until saveGameUrlParam runs, and getLoginUrl treats an empty map as no saved
     * login.
     */
    protected Map<String, String> loginUrlParam = new HashMap<>();

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public void setCallbackListener(IChannelSDK.SDKCallback listener) {
        this.sdkCallback = listener;
    }

    @Override
    public void setMainActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public final void setSupportPlugins(Map<Integer, ISDKPlugin> plugins) {
        supportedPlugins = plugins;
    }

    @Override
    public final void setChannelGameInfo(int channelId, int gameVersion) {
        this.channelId = channelId;
        this.gameVersion = gameVersion;
    }

    @Override
    public void setSDKConfiguration(DFPlatformConfiguration sdkConfiguration) {
        this.sdkConfiguration = sdkConfiguration;
    }

    @Override
    public final AdEventHandler showAd(Activity activity, int adType, AdDisplayOptions options,
            AdListener listener) {
        Log.d("DFGameAPI", "start show ad");
        // All three must be present. On failure the listener, if any, gets onAdLoadFailed and null
        // is returned, so loadAd never sees a missing configuration.
        if (sdkConfiguration == null || TextUtils.isEmpty(sdkConfiguration.getAdAppId()) || TextUtils.isEmpty(sdkConfiguration.getAdAppKey())) {
            Log.e("DFGameAPI", "Please setSDKOptions(DFPlatformConfiguration) method with appId and appKey before show");
            if (listener != null){
                listener.onAdLoadFailed("Please setSDKOptions(DFPlatformConfiguration) method with appId and appKey before show");
            }
            return null;
        }

        return loadAd(activity, adType, options, listener);
    }

    protected AdEventHandler loadAd(Activity activity, int adType, AdDisplayOptions options,
            AdListener listener) {
        // Relies on showAd having checked that sdkConfiguration is non-null.
        Log.d("DFGameAPI", "current adAppId=" + sdkConfiguration.getAdAppId());
        if (listener != null){
            listener.onAdLoadFailed("not support ad");
        }
        return null;
    }

    @Override
    public void onPostSDKCreate(Context context) {
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public void getLoginUrl(final MethodPasser methodPasser) {
        // Answers "" at once when no login was saved, without sending a request.
        if (loginUrlParam.isEmpty()) {
            methodPasser.onPass("");
            return;
        }

        // Values are read by the keys saveGameUrlParam writes; a key saved as null still makes the
        // map non-empty and is passed on as null.
        GameUrlRequest request = new GameUrlRequest(channelId, gameVersion, loginUrlParam.get("uid"), loginUrlParam.get("uname"), loginUrlParam.get("sid"));
        request.execute(new IHttpCallback<GameUrlData>() {
            @Override
            public void onResult(int requestCode, HttpResult<GameUrlData> gameUrlDataHttpResult) {
                // Only result code 105 passes the returned data; any other code hands "" to the
                // caller.
                switch (requestCode) {
                    //网络请求成功
                    case 105:
                        methodPasser.onPass(gameUrlDataHttpResult.data);
                        break;
                    //其他情况全部默认为内走逻辑
                    default:
                        methodPasser.onPass("");
                        break;
                }
            }
        });
    }

    protected int requestPermission(Context context, int requestCode,
            PermissionHelper.PermissionGrantCallback grantCallback, PermissionHelper.PermissionDenyCallback denyCallback,
            String... permArray) {
        // When every permission is already held, the grant callback runs synchronously with code
        // 0, not requestCode, and requestCode is returned. Otherwise the helper's own return value
        // is passed back.
        if (PermissionHelper.getInstance().checkPermission(context, permArray)) {
            grantCallback.onPermissionGranted(0, permArray);
            return requestCode;
        } else {
            return PermissionHelper.getInstance()
                    .requestPermission(context, requestCode, grantCallback, denyCallback,
                            permArray);
        }
    }

    protected void saveGameUrlParam(String uid, String uname, String sid) {
        // Each call overwrites the earlier values, so getLoginUrl uses only the latest login.
        loginUrlParam.put("uid", uid);
        loginUrlParam.put("uname", uname);
        loginUrlParam.put("sid", sid);
    }

    protected void verifyLoginInfo(String rawResult, String uid, IHttpCallback callback) {
        // rawResult and uid are added as request parameters, alongside the channel id and game
        // version set through setChannelGameInfo.
        new LoginAuthRequest(channelId, gameVersion).addParams(rawResult, uid).execute(callback);
    }

    protected void sendExitCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            // Each send helper uses its own code: init 100, login 101, logout 102, exit 103, pay
            // 104 and game player 105. Each does nothing when no listener is set.
            sdkCallback.onCallback(103, isSuccess, callbackData);
        }
    }

    protected void sendGamePlayerCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(105, isSuccess, callbackData);
        }
    }

    protected void sendInitCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(100, isSuccess, callbackData);
        }
    }

    protected void sendLoginCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(101, isSuccess, callbackData);
        }
    }

    protected void sendLogoutCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(102, isSuccess, callbackData);
        }
    }

    protected void sendPayCallback(boolean isSuccess, BaseCallbackData callbackData) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(104, isSuccess, callbackData);
        }
    }

    protected <P extends ISDKPlugin> P getPlugin(int pluginType) {
        if (supportedPlugins != null && supportedPlugins.containsKey(pluginType)) {
            // Unchecked cast to the caller's expected type: a plugin of the wrong class throws
            // ClassCastException where the result is assigned, and a missing key or null map gives
            // null.
            return (P) supportedPlugins.get(pluginType);
        }
        return null;
    }
}
