/*
 * Builds on BaseChannelSDK to route ads and activity lifecycle events to the plugin stored under
 * key 1, and sets that plugin up once ad permissions are settled. onPostSDKCreate normally
 * requests permissions, and both the grant and deny callbacks lead to onAdPluginGranted and then
 * initAd. Subclasses can opt out through isAutoAdRequestPermission, which leaves that work to
 * init(activity). The isDenied flag starts true and only initAd clears it, so isInitedAd stays
 * false until initAd has run and the plugin reports itself inited. Subclasses hook in through
 * onAdPluginGranted and onInitSDKGranted.
 */
package com.selnovex.sdk.channel.formwork;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.utils.PermissionHelper;
import com.selnovex.sdk.channel.utils.Util;

public abstract class BaseAdChannelSDK extends BaseChannelSDK {
    private boolean isDenied = true;
    private boolean isAdPermissionRequesting = false;

    @Override
    public final void init(final Activity activity) {
        // Both branches end in initChannelSDK; when isDenied is set, the listener is built and
        // invoked at once with a null dialog, not shown to the user.
        if (isDenied) {
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionHelper.getInstance().getLastRequestCode();
                    initChannelSDK(activity);
                }
            };
            dialogListener.onClick(null, 0);
        } else {
            initChannelSDK(activity);
        }
    }

    @Override
    protected AdEventHandler loadAd(Activity activity, int adType, AdDisplayOptions options,
            AdListener listener) {
        // loadAd is reached only through showAd, which has already checked the ad app id and key.
        // With no plugin under key 1 it falls back to the base version, which reports "not support
        // ad".
        ISDKAdPlugin adPlugin = getPlugin(1);
        if (adPlugin != null) {
            return adPlugin.showAd(activity, adType, options, listener);
        }

        return super.loadAd(activity, adType, options, listener);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // 无需处理ad事件
    }

    @Override
    public void onCreate(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        // This and the following lifecycle calls are forwarded only once the plugin exists and
        // reports isInited; events before that are dropped, not queued.
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityCreate(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // sdk插件自己处理响应activity声明周期
        ISDKAdPlugin plugin = getPlugin(1);
        if (plugin != null && plugin.isInited()) {
            plugin.onActivityNewIntent(activity, intent);
        }
    }

    @Override
    public void onPostSDKCreate(final Context context) {
        super.onPostSDKCreate(context);

        // 返回true，标识需要自动请求接入的广告联盟所要求的权限列表（如默认申请读限)
        // 返回false标识不需要自动请求权限，由媒体方自行处理
        if (!isAutoAdRequestPermission()) {
            // Opting out marks ads as not ready, so init(activity) later finds isInitedAd false
            // and calls onAdPluginGranted itself.
            isDenied = true;
            isAdPermissionRequesting = true;
            return;
        }

        requestAdPermission(context, 0, new PermissionHelper.PermissionGrantCallback() {
            @Override
            public void onPermissionGranted(int requestCode, String... permissionName) {
                isAdPermissionRequesting = false;
                onAdPluginGranted(context);
            }

        }, new PermissionHelper.PermissionDenyCallback() {
            @Override
            public void onPermissionDenied(int requestCode, String... permissionName) {
                // Denial still continues into onAdPluginGranted, and with the default
                // implementation initAd then clears isDenied again.
                isDenied = true;
                isAdPermissionRequesting = false;
                onAdPluginGranted(context);
            }
        });
    }

    /**
     * 返回false标识媒体方不需要渠道插件处理自动请求接入方所要求的权限列表，由媒体方自行处理
     * 用于重写，默认为true
     */
    protected boolean isAutoAdRequestPermission() {
        return true;
    }

    protected void onAdPluginGranted(Context context) {
        // The default passes an empty id and key; subclasses that need real values override this
        // and call initAd with them.
        initAd(context, "", "");
    }

    protected void onInitSDKGranted(Activity activity) {
        // Does nothing by default.
    }

    protected final void initAd(Context context, String adAppId, String adAppKey) {
        ISDKAdPlugin adPlugin = getPlugin(1);
        if (adPlugin != null) {
            // The debug flag is set before init so it applies while the plugin is set up.
            adPlugin.setDebug(isDebug);
            adPlugin.init(sdkConfiguration, adAppId, adAppKey);
        }

        // isDenied is cleared even when no plugin is registered; isInitedAd still returns false
        // then, because it needs a plugin.
        isDenied = false;
    }

    protected final boolean isInitedAd() {
        if (isDenied) return false;

        ISDKAdPlugin adPlugin = getPlugin(1);
        if (adPlugin != null) {
            return adPlugin.isInited();
        }

        return false;
    }

    protected void setAdUserId(String userId) {
        ISDKAdPlugin adPlugin = getPlugin(1);
        if (adPlugin != null) {
            adPlugin.setUserId(userId);
        }
    }

    /**
     * 请求广告相关权限
     */
    protected int requestAdPermission(Context context, int requestCode,
            PermissionHelper.PermissionGrantCallback grantCallback, PermissionHelper.PermissionDenyCallback denyCallback) {
        String[] permArray = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // The flag is set before the request, and the callbacks passed in from onPostSDKCreate
        // reset it.
        isAdPermissionRequesting = true;
        if (isNeedReqPermission(context)) {
            return super.requestPermission(context, requestCode, grantCallback, denyCallback,
                    permArray);
        } else {
            // isNeedReqPermission returns false, so this branch runs. Permissions are reported
            // granted at once with code 0, the caller's requestCode is returned unchanged, and the
            // callback runs before this method returns.
            grantCallback.onPermissionGranted(0, permArray);
            return requestCode;
        }
    }

    private boolean isNeedReqPermission(Context context) {
        Util.isPermissionDefine(context, Manifest.permission.READ_PHONE_STATE);
        Util.isPermissionDefine(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    private void initChannelSDK(Activity activity) {
        isAdPermissionRequesting = false;
        // Ad setup starts only if it has not completed, so a repeat init does not re-init a ready
        // plugin; onInitSDKGranted runs on every call.
        if (!isInitedAd()) {
            onAdPluginGranted(activity);
        }

        onInitSDKGranted(activity);
    }
}
