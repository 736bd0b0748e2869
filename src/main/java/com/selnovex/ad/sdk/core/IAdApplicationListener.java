/*
 * Application hooks for attachBaseContext, onCreate and onConfigurationChanged, each given a
 * Context; IExtendedComponent.getApplicationListener hands one out.
 */
package com.selnovex.ad.sdk.core;

import android.content.Context;
import android.content.res.Configuration;

public interface IAdApplicationListener {
    void onAppAttachBaseContext(Context context);

    void onAppCreate(Context context);

    void onAppConfigurationChanged(Context context, Configuration newConfig);
}
