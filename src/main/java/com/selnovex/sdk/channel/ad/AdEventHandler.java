/*
 * Seven Activity lifecycle callbacks, from create through new intent. ISDKAdPlugin extends this
 * interface, so the ad plugin has the same hooks as the handlers that showAd returns.
 */
package com.selnovex.sdk.channel.ad;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity hooks that an ad shown by showAd follows.
 */
public interface AdEventHandler {
    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);
}
