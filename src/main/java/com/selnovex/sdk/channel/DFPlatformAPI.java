/*
 * Public entry point for the game. init stores the game's result listener and passes this object
 * as the callback to the inherited initSDK. onCallback translates numeric codes 100 to 105 into
 * the listener's typed methods. Results that arrive while no listener is set are dropped.
 */
package com.selnovex.sdk.channel;

import android.app.Activity;

import com.selnovex.sdk.channel.entity.BaseCallbackData;
import com.selnovex.sdk.channel.entity.LoginCallbackData;
import com.selnovex.sdk.channel.formwork.IChannelSDK;

/**
 * DF平台SDK API
 **/
public class DFPlatformAPI extends BaseGameAPI implements IChannelSDK.SDKCallback {

    private ISDKResultListener resultListener;
    private static DFPlatformAPI singleton;

    private DFPlatformAPI() { }

    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static DFPlatformAPI getInstance() {
        synchronized (DFPlatformAPI.class) {
            if (singleton == null) {
                singleton = new DFPlatformAPI();
            }
        }
        return singleton;
    }

    /**
     * SDK 初始化
     *
     * @param activity 主Activity对象
     * @param listener SDK初始化回调对象
     */
    public void init(Activity activity, ISDKResultListener listener) {
        // The listener is set before initSDK so that any result raised from it can reach the
        // listener.
        resultListener = listener;
        super.initSDK(activity, this);
    }

    @Override
    public void onCallback(int callbackAPI, boolean result, BaseCallbackData callbackData) {
        if (resultListener == null) return;
        // Codes not listed here, such as 0, are ignored.
        switch (callbackAPI) {
            case 100:
                resultListener.onInitResult(result);
                break;
            case 101:
                LoginCallbackData loginData = null;
                // The listener gets a new object holding the uid, uname and token, or null when
                // login failed or the data is of another type.
                if (result && callbackData instanceof LoginCallbackData) {
                    loginData = new LoginCallbackData();
                    LoginCallbackData cbData = (LoginCallbackData) callbackData;
                    loginData.uid = cbData.uid;
                    loginData.uname = cbData.uname;
                    loginData.token = cbData.token;
                }
                resultListener.onLoginResult(result, loginData);
                break;
            case 102:
                resultListener.onLogoutResult(result);
                break;
            case 104:
                resultListener.onPayResult(result);
                break;
            case 105:
                resultListener.onUploadPlayerInfoResult(result);
                break;
            case 103:
                // 游戏退出
                resultListener.onExitResult(result);
                break;
        }
    }

    /**
     * SDK回调接口
     */
    public interface ISDKResultListener {

        /**
         * 回调SDK初始化结果
         *
         * @param result 初始化结果
         */
        void onInitResult(boolean result);

        /**
         * 回调SDK登录结果
         *
         * @param result 登录结果
         * @param uid    登录数据
         */
        void onLoginResult(boolean result, LoginCallbackData uid);

        /**
         * 回调SDK登出结果
         *
         * @param result 登出结果
         */
        void onLogoutResult(boolean result);

        /**
         * 回调SDK支付结果
         *
         * @param result 支付结果
         */
        void onPayResult(boolean result);

        /**
         * 回调用户数据上传结果
         *
         * @param result 上传结果
         */
        void onUploadPlayerInfoResult(boolean result);

        /**
         * 回调游戏退出处理结果
         *
         * @param result 渠道SDK处理结果
         */
        void onExitResult(boolean result);
    }
}
