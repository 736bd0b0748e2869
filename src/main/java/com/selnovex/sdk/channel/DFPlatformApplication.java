/*
 * An Application that delegates to two listeners: a proxy built from manifest metadata, which may
 * be null, and a plugin listener loaded through PluginFactory. attachBaseContext,
 * onConfigurationChanged and onCreate each call super first, then the proxy, then the plugin. Both
 * listeners are created in attachBaseContext, which Android runs before onCreate.
 */
package com.selnovex.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selnovex.sdk.channel.formwork.IProxyApplicationContextListener;
import com.selnovex.sdk.channel.formwork.IProxyApplicationListener;
import com.selnovex.sdk.channel.utils.Util;

/**
 * 渠道应用代理
 **/
public class DFPlatformApplication extends Application {

    private IProxyApplicationListener pluginApplicationListener;
    private IProxyApplicationListener proxyApplicationListener;

    private IProxyApplicationListener newApplicationInstance(Context newBase) {
        Bundle metaData = Util.getMetaData(newBase);
        ChannelConfigBuilder configBuilder = new ChannelConfigBuilder(metaData);
        return configBuilder.buildProxyApplication();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 读取Application代理类
        proxyApplicationListener = newApplicationInstance(base);
        if (proxyApplicationListener != null) {
            // Proxies that also implement IProxyApplicationContextListener receive this
            // Application before their attach callback runs.
            if (proxyApplicationListener instanceof IProxyApplicationContextListener) {
                ((IProxyApplicationContextListener) proxyApplicationListener).setCurrentApplication(this);
            }
            proxyApplicationListener.onAppAttachBaseContext(base);
        }
        // 读取插件Application代理类
        pluginApplicationListener = PluginFactory.getInstance().load(base);
        pluginApplicationListener.onAppAttachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxyApplicationListener != null) proxyApplicationListener.onAppConfigurationChanged(newConfig);
        pluginApplicationListener.onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (proxyApplicationListener != null) proxyApplicationListener.onAppCreate();
        pluginApplicationListener.onAppCreate();
    }
}
