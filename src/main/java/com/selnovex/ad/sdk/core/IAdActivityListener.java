/*
 * Activity lifecycle hooks from create to destroy, plus onNewIntent, each given the Activity;
 * IExtendedComponent.getActivityListener hands one out.
 */
package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Intent;

public interface IAdActivityListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);
}
