/*
 * Groups the calls the game makes. Setup covers the callback listener, createSDK with a Context,
 * the debug flag and the configuration. Then come account, payment and player-data calls, ad
 * display, and forwards of Android's Activity lifecycle, permission, result and touch callbacks.
 */
package com.selnovex.sdk.channel.formwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.selnovex.sdk.channel.DFPlatformConfiguration;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.utils.MethodPasser;

/**
 * The unified API that the game layer and the pay dialog call.
 */
public interface IAPI {

    /**
     * Results of init, login, logout, exit, pay and player uploads come back through this
     * listener, using the codes listed on IChannelSDK.SDKCallback.
     */
    void addCallbackListener(IChannelSDK.SDKCallback sdkCallback);

    void createSDK(Context context);

    void setDebug(boolean value);

    void setSDKConfig(DFPlatformConfiguration configuration);

    void sdkInit(Activity activity);

    void sdkLogin();

    void sdkLogout();

    void sdkExit();

    void sdkPay(OrderInfo info);

    /**
     * Unlike sdkPay, this takes the payment method as a string next to the order.
     */
    void selfPay(String payType, OrderInfo orderInfo);

    /**
     * eventType is a separate argument; GamePlayerInfo notes that its own eventType field is set
     * from it.
     */
    void sdkUploadGamePlayerInfo(int eventType, GamePlayerInfo info);

    /**
     * The login URL is not returned; it is handed back later through the MethodPasser.
     */
    void getLoginUrl(MethodPasser methodPasser);

    /**
     * The caller forwards the Activity's lifecycle events to the returned AdEventHandler while the
     * ad is shown.
     */
    AdEventHandler showAd(Activity activity, int pointId, AdDisplayOptions displayOptions, AdListener listener);

    void dispatchTouchEvent(MotionEvent ev);

    void onActivityConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityCreate(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityPause(Activity activity);

    void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);
}
