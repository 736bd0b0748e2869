/*
 * Gives the game one entry point to the ad framework: a single process-wide instance holds the
 * IAdSDK that init builds from AdInitOptions. Ad creation, game events, activity lifecycle calls,
 * real-name checks and tip dialogs are forwarded to that IAdSDK, and are silently ignored until
 * init has run. The application hooks onAppAttachBaseContext, onAppCreate and
 * onAppConfigurationChanged skip that check and go to ExtendedComponentFactory, so they work
 * before init. It also stores the main activity the host sets.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bun.miitmdid.core.JLibrary;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

public class DFAdApi {
    public static final int EVENT_ENTER_GAME = 10;
    public static final int EVENT_REGISTER = 11;
    public static final int EVENT_PAY = 12;
    public static final int EVENT_CREATE_ROLE = 13;
    public static final int EVENT_START_GAME = 14;
    public static final int EVENT_LEVEL_UP = 15;
    public static final int EVENT_LOGIN = 16;
    public static final int EVENT_LOGOUT = 17;

    private static DFAdApi singleton;

    private Activity mainActivity;
    private IAdSDK adSDK;

    private DFAdApi() {
    }

    /**
     * Every call takes the class lock, even after the instance exists. The instance is created on
     * the first call and never replaced.
     */
    public static DFAdApi getInstance() {
        synchronized (DFAdApi.class) {
            if (singleton == null) {
                singleton = new DFAdApi();
            }
        }
        return singleton;
    }

    /**
     * Returns null before init or for null options; otherwise the IAdSDK decides which ad to
     * build, and T is not checked against it.
     */
    public <T extends IAd> T createAd(Context context, AdDataOptions adDataOptions) {
        if (!isInited()) {
            return null;
        }
        if (adDataOptions == null) {
            return null;
        }
        return adSDK.createAd(context, adDataOptions);
    }

    /**
     * Forwards with null options.
     */
    public void dispatchEvent(int eventCode) {
        dispatchEvent(eventCode, null);
    }

    public void dispatchEvent(int eventCode, AdEventOptions eventOptions) {
        if (!isInited()) {
            return;
        }
        adSDK.dispatchGameEvent(eventCode, eventOptions);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * Only the first successful call takes effect: once adSDK is set, later calls return at once,
     * even with different or null options. Null options before that throw
     * IllegalArgumentException. Example: init(a) then init(b) keeps the IAdSDK built from a.
     */
    public synchronized void init(AdInitOptions options) {
        if (adSDK != null) {
            return;
        }
        if (options == null) {
            throw new IllegalArgumentException(String.format("%s can not be initialized with null", AdInitOptions.class.getSimpleName()));
        }
        this.adSDK = options.create();
    }

    public boolean isInited() {
        return adSDK != null;
    }

    public void onActivityCreate(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityCreate(activity);
    }

    public void onActivityDestroy(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityDestroy(activity);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityNewIntent(activity, intent);
    }

    public void onActivityPause(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityPause(activity);
    }

    public void onActivityResume(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityResume(activity);
    }

    public void onActivityStart(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityStart(activity);
    }

    public void onActivityStop(Activity activity) {
        if (!isInited()) {
            return;
        }
        adSDK.onActivityStop(activity);
    }

    public void onAppAttachBaseContext(Context context) {
        try {
            Bundle bundle = Util.getAppMetaData(context);
            // JLibrary is initialized unless the meta-data key is present and false: an absent or
            // true key initializes it, and false skips it.
            if (!bundle.containsKey("DFADSDK_AD_INIT_JNILIBRARY") || bundle.getBoolean("DFADSDK_AD_INIT_JNILIBRARY")) {
                try {
                    JLibrary.InitEntry(context);
                } catch (NoClassDefFoundError | Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("onAttachBaseContext skip init JLibrary");
            }
            // Runs whether or not JLibrary was initialized. Any exception here or in the meta-data
            // read is printed and swallowed.
            ExtendedComponentFactory.getInstance().load(context).onAppAttachBaseContext(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppConfigurationChanged(Context context, Configuration configuration) {
        ExtendedComponentFactory.getInstance().onAppConfigurationChanged(context, configuration);
    }

    public void onAppCreate(Context context) {
        Util.disableAPIDialog();
        Util.setWebViewDataDirectorySuffix(context);
        ExtendedComponentFactory.getInstance().onAppCreate(context);
    }

    /**
     * Defaults showTip to true.
     */
    public void realNameAuth(Activity activity, String uid, RealNameAuthCallback callback) {
        realNameAuth(activity, uid, true, callback);
    }

    public void realNameAuth(Activity activity, String uid, boolean showTip, RealNameAuthCallback callback) {
        if (!isInited()) {
            return;
        }
        adSDK.realNameAuth(activity, uid, showTip, callback);
    }

    /**
     * A null activity is logged but still stored, which clears the previous one.
     */
    public void setMainActivity(Activity activity) {
        if (activity == null) {
            android.util.Log.i("DFAdSDK", "setMainActivity null DFAdApi");
        }
        mainActivity = activity;
    }

    public void showTip(Context context, String title, String message, boolean showPositiveBtn, boolean showNegativeBtn, long autoCloseTime, OnDialogListener listener) {
        if (!isInited()) {
            return;
        }
        adSDK.showTipDialog(context, title, message, showPositiveBtn, showNegativeBtn, autoCloseTime, listener);
    }
}
