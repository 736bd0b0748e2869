/*
 * Application class that, after the base DFPlatformApplication's onCreate, builds a
 * DFPlatformConfiguration with an ad app id and key and installs it on the DFPlatformAPI
 * singleton. attachBaseContext and onConfigurationChanged only pass through to the base class.
 */
package com.selnovex.sdk.channel.demo;

import android.content.Context;
import android.content.res.Configuration;

import com.selnovex.sdk.channel.DFPlatformAPI;
import com.selnovex.sdk.channel.DFPlatformApplication;
import com.selnovex.sdk.channel.DFPlatformConfiguration;

public class GameApplication extends DFPlatformApplication {
    
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        // 实例化SDK Config，配置AD_APP_ID，AD_APP_KEY
        DFPlatformConfiguration config = new DFPlatformConfiguration.Builder(this)
                .setAdAppId("YOUR_AD_APP_ID")
                .setAdAppKey("YOUR_AD_APP_KEY")
                .build();
        // 设置config
        DFPlatformAPI.getInstance().setConfiguration(config);
    }
    
}
