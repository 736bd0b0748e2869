/*
 * Base for extended components: one object serves as the component, its activity listener and its
 * application listener. Every lifecycle and event hook is empty, so subclasses override only the
 * ones they need. init is final and stores the SDK before delegating to onInit.
 */
package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selnovex.ad.sdk.AdEventOptions;

public abstract class BaseComponent implements IExtendedComponent, IAdActivityListener, IAdApplicationListener {
    /*** 广告上下文环境 */
    protected Context context;
    /*** 广告核心数据部分 */
    protected IAdSDK adSDK;

    public BaseComponent(Context context) {
        this.context = context;
    }

    @Override
    public final void init(IAdSDK core, Bundle bundle) {
        // adSDK is assigned before onInit, so subclasses can already use it there.
        this.adSDK = core;
        onInit(core, bundle);
    }

    protected abstract void onInit(IAdSDK core, Bundle bundle);

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Returns this, so the activity hooks above are the ones handed out; getApplicationListener
     * does the same for the application hooks.
     */
    @Override
    public IAdActivityListener getActivityListener() {
        return this;
    }

    @Override
    public IAdApplicationListener getApplicationListener() {
        return this;
    }

    @Override
    public void dispatchEvent(int eventCode, AdEventOptions eventOptions) {

    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onAppAttachBaseContext(Context context) {

    }

    @Override
    public void onAppConfigurationChanged(Context context, Configuration newConfig) {

    }
}
