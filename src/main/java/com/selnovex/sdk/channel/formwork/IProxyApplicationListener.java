/*
 * Three Application-level hooks, for attaching the base context, a configuration change and
 * create. A plugin exposes them through ISDKPlugin.getApplicationListener.
 */
package com.selnovex.sdk.channel.formwork;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application callbacks that DFPlatformApplication passes on.
 */
public interface IProxyApplicationListener {
    void onAppAttachBaseContext(Context context);

    void onAppConfigurationChanged(Configuration configuration);

    void onAppCreate();
}
