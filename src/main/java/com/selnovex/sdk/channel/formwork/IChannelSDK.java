/*
 * Contract each channel adapter fulfils for ChannelSDKManager. Setters hand it the result
 * listener, the channel id and game version, the configuration, the plugins keyed by type, the
 * debug flag and the main activity. The remaining methods are the account, payment, player-data
 * and ad operations, plus Activity events under their Android names.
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
import com.selnovex.sdk.channel.entity.BaseCallbackData;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.utils.MethodPasser;

import java.util.Map;

/**
 * What ChannelSDKManager calls on the channel SDK named by DF_CHANNEL_SDK.
 */
public interface IChannelSDK {

    void setCallbackListener(SDKCallback listener);

    void setChannelGameInfo(int channelId, int gameVersion);

    void setSDKConfiguration(DFPlatformConfiguration configuration);

    /**
     * Keys are each plugin's getType value; ISDKAdPlugin is documented as type 1.
     */
    void setSupportPlugins(Map<Integer, ISDKPlugin> plugins);

    void setDebug(boolean debug);

    void setMainActivity(Activity activity);

    void onPostSDKCreate(Context context);

    void init(Activity activity);

    void login();

    void logout();

    void exit();

    void pay(OrderInfo orderInfo);

    void uploadGamePlayerInfo(GamePlayerInfo playerInfo);

    String getDeviceId();

    /**
     * The result arrives asynchronously through the MethodPasser instead of a return value.
     */
    void getLoginUrl(MethodPasser methodPasser);

    /**
     * The same int is named pointId in IAPI.showAd and type in ISDKAdPlugin.showAd.
     */
    AdEventHandler showAd(Activity activity, int adType, AdDisplayOptions options, AdListener listener);

    void dispatchTouchEvent(MotionEvent ev);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);

    /**
     * Codes: init 100, login 101, logout 102, exit 103, pay 104, game player 105.
     */
    interface SDKCallback {
        /**
         * callbackAPI is one of the codes above and result tells success or failure. callbackData
         * carries errCode and errMsg, and it may be a subclass such as LoginCallbackData with
         * extra fields.
         */
        void onCallback(int callbackAPI, boolean result, BaseCallbackData callbackData);
    }
}
