/*
 * Manages a single channel SDK for the game. createSDK reads the app's manifest metadata to choose
 * and build the channel implementation, configures it, and verifies the channel with the server;
 * after that, sdkInit, sdkLogin, sdkPay and the other entry points forward to it. Results from the
 * guards here, and from the channel SDK through the listener registered in onSDKCreated, go
 * through onCallback. onCallback tracks the logged-in uid and passes each result to the registered
 * listeners. Pay and player uploads need both a successful verification (accessChannel) and a
 * login (currentUid).
 */
package com.selnovex.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.selnovex.sdk.channel.activity.RechargeActivity;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.dialog.PayDialog;
import com.selnovex.sdk.channel.entity.BaseCallbackData;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.LoginCallbackData;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.formwork.ErrorCode;
import com.selnovex.sdk.channel.formwork.IAPI;
import com.selnovex.sdk.channel.formwork.IChannelSDK;
import com.selnovex.sdk.channel.http.DefaultHttpCallback;
import com.selnovex.sdk.channel.http.HttpResult;
import com.selnovex.sdk.channel.http.IHttpCallback;
import com.selnovex.sdk.channel.http.impl.BaseRequest;
import com.selnovex.sdk.channel.http.impl.GameOrderRequest;
import com.selnovex.sdk.channel.http.impl.GamePlayerRequest;
import com.selnovex.sdk.channel.http.impl.InitVerifyRequest;
import com.selnovex.sdk.channel.http.impl.PayRequest;
import com.selnovex.sdk.channel.http.model.CreateOrderData;
import com.selnovex.sdk.channel.http.model.InitData;
import com.selnovex.sdk.channel.http.model.PayData;
import com.selnovex.sdk.channel.utils.MethodPasser;
import com.selnovex.sdk.channel.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道SDK实现类
 **/
final class ChannelSDKManager implements IAPI, IChannelSDK.SDKCallback {

    /**
     * These defaults apply when the manifest metadata lacks the matching key; with no keys at all,
     * channel 1 gets the uid prefix "CH1".
     */
    private static final int DEFAULT_CHANNEL_ID = 1;
    private static final String DEFAULT_CHANNEL_UID_PREFIX = "CH";
    private static final int DEFAULT_GAME_VERSION = 1;
    /**
     * Manifest metadata keys read by buildChannelSDK. DF_CHANNEL_SERVER has no default, and its
     * value goes straight to BaseRequest.setServerUrl.
     */
    private static final String METADATA_NAME_CHANNEL_APP_DEBUG = "DF_CHANNEL_APP_DEBUG";
    private static final String METADATA_NAME_CHANNEL_ID = "DF_CHANNEL_ID";
    private static final String METADATA_NAME_CHANNEL_PREFIX = "DF_CHANNEL_PREFIX";
    private static final String METADATA_NAME_CHANNEL_SDK = "DF_CHANNEL_SDK";
    private static final String METADATA_NAME_GAME_VERSION = "DF_CHANNEL_GAME_VERSION";
    private static final String METADATA_NAME_CHANNEL_SERVER = "DF_CHANNEL_SERVER";

    /**
     * Created by get() on its first call and returned on every later call.
     */
    private static ChannelSDKManager instance;

    private Context appContext;
    private List<IChannelSDK.SDKCallback> sdkCallbackList;
    /**
     * channelId and gameVersion come from metadata, are handed to the channel SDK, and are sent
     * with each of the four server requests built in this class.
     */
    private int channelId;
    private IChannelSDK mChannelSDK;
    private String defaultSDK;
    private int gameVersion;
    private String packageName;
    /**
     * Prefix that formatUid joins to raw uids; it is read from metadata or derived from channelId.
     */
    private String prefixUid;
    /**
     * Raw channel uid without the prefix. It is set on a successful login (101), cleared on a
     * successful logout (102), and used by checkLogin and by the order and player requests.
     */
    private String currentUid;
    /**
     * Set through setSDKConfig. It reaches the channel SDK only in onSDKCreated, so it must be set
     * before createSDK builds the SDK to have any effect there.
     */
    private DFPlatformConfiguration configuration;
    /**
     * Set by sdkInit; the pay flows use it as the context for the pay dialog, the toasts and
     * RechargeActivity.
     */
    private Activity mainActivity;
    /**
     * Becomes true only after initVerify gets a response with code 0, and is never reset in this
     * class.
     */
    private boolean accessChannel;
    /**
     * Starts true. It is overridden by the metadata flag when present, or by setDebug, and is
     * copied to the channel SDK once, at creation.
     */
    private boolean isDebug;

    private ChannelSDKManager() {
        this.isDebug = true;
        this.accessChannel = false;
        this.sdkCallbackList = new ArrayList<>();
    }

    /**
     * Returns null when no metadata Bundle is available; mChannelSDK then stays null, so a later
     * createSDK call tries again.
     */
    private IChannelSDK buildChannelSDK(Context context) {
        IChannelSDK channelSDK = null;
        Bundle metaData = Util.getMetaData(context);
        if (metaData != null) {
            packageName = metaData.getString(METADATA_NAME_CHANNEL_SDK, defaultSDK);
            channelId = metaData.getInt(METADATA_NAME_CHANNEL_ID, DEFAULT_CHANNEL_ID);
            gameVersion = metaData.getInt(METADATA_NAME_GAME_VERSION, DEFAULT_GAME_VERSION);
            // The default prefix uses the channelId read on the line above, so with
            // DF_CHANNEL_ID=7 and no prefix key the prefix becomes "CH7".
            prefixUid = metaData.getString(METADATA_NAME_CHANNEL_PREFIX, String.format("%s%s",
                    DEFAULT_CHANNEL_UID_PREFIX, channelId));
            // containsKey is checked first so that an absent key keeps the current isDebug value
            // instead of getBoolean's false default.
            if (metaData.containsKey(METADATA_NAME_CHANNEL_APP_DEBUG)) {
                isDebug = metaData.getBoolean(METADATA_NAME_CHANNEL_APP_DEBUG);
            }
            BaseRequest.setServerUrl(metaData.getString(METADATA_NAME_CHANNEL_SERVER));
            channelSDK = new ChannelConfigBuilder(metaData).buildSDK();
        }
        return channelSDK;
    }

    /**
     * 检查渠道是否接入成功
     *
     * @param callbackAPI API CODE
     * @return 是否接入成功
     */
    private boolean checkAccess(int callbackAPI) {
        // Reports UNINITIALIZED through onCallback under the caller's API code before returning
        // false, so callers only need to return.
        if (!accessChannel) {
            Log.e("DFGameAPI", ErrorCode.UNINITIALIZED.getMsg());
            onCallback(callbackAPI, false, getErrorResult(ErrorCode.UNINITIALIZED, "渠道未成功初始化"));
        }
        return accessChannel;
    }

    /**
     * 检查用户是否已经登录
     *
     * @param callbackAPI API CODE
     * @return 是否已经登录
     */
    private boolean checkLogin(int callbackAPI) {
        // Treats both a null and an empty uid as logged out, and reports NOT_LOGGED under the
        // caller's API code.
        boolean isEmpty = TextUtils.isEmpty(currentUid);
        if (isEmpty) {
            Log.e("DFGameAPI", ErrorCode.NOT_LOGGED.getMsg());
            onCallback(callbackAPI, false, getErrorResult(ErrorCode.NOT_LOGGED, "用户未登录"));
        }
        return !isEmpty;
    }

    /**
     * 格式化用户ID，前缀拼接
     *
     * @param uid 用户ID
     * @return 返回格式化后的ID
     */
    private String formatUid(String uid) {
        // For the prefix "CH1" and the uid "abc", the result is "CH1_abc".
        return String.format("%s_%s", prefixUid, uid);
    }

    static ChannelSDKManager get() {
        if (instance == null) {
            instance = new ChannelSDKManager();
        }
        return instance;
    }

    private BaseCallbackData getErrorResult(int code, String msg) {
        return new BaseCallbackData(code, msg);
    }

    private BaseCallbackData getErrorResult(ErrorCode errorCode, String msg) {
        // A null or empty msg falls back to the ErrorCode's own message, so
        // getErrorResult(INVALID_PARAM, null) carries that code's default text.
        return getErrorResult(errorCode.getCode(), TextUtils.isEmpty(msg) ? errorCode.getMsg() : msg);
    }

    /**
     * Asks the server to accept this channel and game version. On code 0 it sets accessChannel and
     * passes the result on to callback. Otherwise it shows the server message as a toast and
     * reports failure under callbackAPI, but only when that code is positive.
     */
    private void initVerify(final int callbackAPI, final IHttpCallback callback) {
        InitVerifyRequest request = new InitVerifyRequest(channelId, gameVersion);
        request.execute(new IHttpCallback<InitData>() {
            @Override
            public void onResult(int requestCode, HttpResult<InitData> httpResult) {
                BaseCallbackData baseCallbackData = null;
                if (httpResult != null && httpResult.code == 0) {
                    accessChannel = true;
                    if (callback != null) {
                        callback.onResult(requestCode, httpResult);
                    }
                    return;
                }
                // A null response gives a null callbackData in the failure report and shows no
                // toast.
                if (httpResult != null) {
                    Util.showToast(appContext, httpResult.msg);
                    baseCallbackData = getErrorResult(httpResult.code, httpResult.msg);
                }
                if (callbackAPI > 0) {
                    onCallback(callbackAPI, false, baseCallbackData);
                }
            }
        });
    }

    /**
     * 检查Channel SDK是否可用
     *
     * @return 是否可用
     */
    private boolean isNotNullSDK() {
        return isNotNullSDK(false);
    }

    /**
     * 检查Channel SDK是否可用，当无法使用时，是否打印日志
     *
     * @param isPrintLog 是否打印
     * @return 是否可用
     */
    private boolean isNotNullSDK(boolean isPrintLog) {
        // isPrintLog only controls the error log; the return value is the same either way.
        if (mChannelSDK == null) {
            if (isPrintLog) Log.e("DFGameAPI", "channel sdk is null, current sdk package name: " + packageName);
            return false;
        }
        return true;
    }

    /**
     * On success, the cast requires the channel SDK to send a LoginCallbackData. The raw uid is
     * kept in currentUid for server requests, while listeners see the prefixed form ("abc" becomes
     * "CH1_abc"). Failures pass through unchanged.
     */
    private BaseCallbackData onLoginCallback(boolean result, BaseCallbackData callbackData) {
        if (result) {
            LoginCallbackData loginCallbackData = (LoginCallbackData) callbackData;
            currentUid = loginCallbackData.uid;
            loginCallbackData.uid = formatUid(currentUid);
            debugLog("current uid=" + loginCallbackData.uid);
        }
        return callbackData;
    }

    /**
     * SDK 创建后初始化
     */
    private void onSDKCreated() {
        // Registering this manager as the listener routes the channel SDK's results into
        // onCallback.
        mChannelSDK.setCallbackListener(this);
        mChannelSDK.setChannelGameInfo(channelId, gameVersion);
        mChannelSDK.setSDKConfiguration(configuration);
        mChannelSDK.setSupportPlugins(PluginFactory.getInstance().getSupportedPlugins());
        mChannelSDK.setDebug(isDebug);
        mChannelSDK.onPostSDKCreate(appContext);
        // callbackAPI 0 means a failed verification here produces only a toast, with no listener
        // callback.
        initVerify(0, null);
    }

    @Override
    public void addCallbackListener(IChannelSDK.SDKCallback sdkCallback) {
        // Ignores null and already-registered listeners, so each listener is called once per
        // result, in registration order.
        if (sdkCallback != null && !sdkCallbackList.contains(sdkCallback)) {
            sdkCallbackList.add(sdkCallback);
        }
    }

    @Override
    public void createSDK(Context context) {
        // Once the SDK exists, repeated calls only log. If building returned null, the next call
        // tries again.
        if (mChannelSDK == null) {
            debugLog("create DFChannelSDK");
            // appContext is set before building because onSDKCreated and initVerify's toast use
            // it.
            appContext = context.getApplicationContext();
            mChannelSDK = buildChannelSDK(context);
            if (mChannelSDK != null) {
                onSDKCreated();
            }
        } else {
            debugLog("DFChannelSDK is ready");
        }
    }

    public void debugLog(String message) {
        debugLog("DFGameAPI", message);
    }

    public void debugLog(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // Until createSDK has built the channel SDK, this and the other lifecycle forwarders below
        // do nothing, without logging.
        if (isNotNullSDK()) mChannelSDK.dispatchTouchEvent(ev);
    }

    @Override
    public void getLoginUrl(MethodPasser methodPasser) {
        if (isNotNullSDK(true)) mChannelSDK.getLoginUrl(methodPasser);
    }

    @Override
    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        if (isNotNullSDK()) mChannelSDK.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onDestroy(activity);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (isNotNullSDK()) mChannelSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onPause(activity);
    }

    @Override
    public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (isNotNullSDK()) mChannelSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityRestart(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isNotNullSDK()) mChannelSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (isNotNullSDK()) mChannelSDK.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStart(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onStart(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        if (isNotNullSDK()) mChannelSDK.onStop(activity);
    }

    @Override
    public void onCallback(int callbackAPI, boolean result, BaseCallbackData callbackData) {
        // Codes follow the mapping in DFPlatformAPI. For 101 (login), the data is rewritten with
        // the prefixed uid before any listener sees it.
        if (callbackAPI == 101) {
            callbackData = onLoginCallback(result, callbackData);
        } else if (callbackAPI == 102 && result) {
            // 102 is the logout result: pay and player data need a new login after it.
            currentUid = null;
        }
        // Listeners run synchronously, in registration order, and all receive the same
        // callbackData object.
        for (IChannelSDK.SDKCallback callback : sdkCallbackList) {
            callback.onCallback(callbackAPI, result, callbackData);
        }
    }

    @Override
    public void sdkExit() {
        if (isNotNullSDK(true)) mChannelSDK.exit();
    }

    @Override
    public void sdkInit(Activity activity) {
        // Nothing is stored when the SDK is missing, so mainActivity stays unset for the pay
        // flows.
        if (isNotNullSDK(true)) {
            mainActivity = activity;
            mChannelSDK.setMainActivity(activity);
            mChannelSDK.init(activity);
        }
    }

    @Override
    public void sdkLogin() {
        final DefaultHttpCallback loginCallback = new DefaultHttpCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResult httpResult) {
                if (isNotNullSDK(true)) {
                    mChannelSDK.login();
                }
            }
        };
        // When already verified, the channel login runs immediately with a null result. Otherwise
        // initVerify runs first, and a failed verification is reported as a login failure (101).
        if (accessChannel) {
            loginCallback.onSuccess(0, null);
        } else {
            initVerify(101, loginCallback);
        }
    }

    @Override
    public void sdkLogout() {
        if (isNotNullSDK(true)) mChannelSDK.logout();
    }

    @Override
    public void sdkPay(final OrderInfo info) {
        // The guards run in this order: access, login, SDK, argument. Every failing guard except
        // the missing SDK reports pay failure (104) itself; a missing SDK only logs.
        if (!checkAccess(104)) return;
        if (!checkLogin(104)) return;
        if (isNotNullSDK(true)) {
            if (info == null) {
                Log.w("DFGameAPI", "PayInfo is null");
                onCallback(104, false, getErrorResult(ErrorCode.INVALID_PARAM, null));
                return;
            }
            // 生成sdk订单
            GameOrderRequest orderRequest = new GameOrderRequest(channelId, gameVersion);
            // The order request carries the raw currentUid, not the prefixed one, together with
            // the device id from the channel SDK.
            orderRequest.addParams(info.orderId, info.amount, currentUid, info.playerId, info.serverId, info.roleId,
                    info.roleName, mChannelSDK.getDeviceId());
            orderRequest.execute(new IHttpCallback<CreateOrderData>() {
                @Override
                public void onResult(int requestCode, HttpResult<CreateOrderData> actionResult) {
                    if (actionResult != null && actionResult.code == 0) {
                        // When the server returns changePay == 1, PayDialog is shown and given
                        // this manager instead of the channel's own pay. Null data or any other
                        // value uses the channel pay.
                        if (actionResult.data != null && actionResult.data.changePay == 1) {
                            PayDialog dialog = new PayDialog(mainActivity, ChannelSDKManager.this);
                            dialog.setOrderInfo(info);
                            dialog.show();
                        } else {
                            mChannelSDK.pay(info);
                        }
                    } else {
                        // Server errors and null responses both report pay failure (104). Only a
                        // non-null response shows a toast and carries its code and message.
                        BaseCallbackData callbackData = null;
                        if (actionResult != null) {
                            Util.showToast(mainActivity, actionResult.msg);
                            callbackData = getErrorResult(actionResult.code, actionResult.msg);
                        }
                        onCallback(104, false, callbackData);
                    }
                }
            });
        }
    }

    @Override
    public void sdkUploadGamePlayerInfo(int eventType, GamePlayerInfo info) {
        if (!checkAccess(105)) return;
        if (!checkLogin(105)) return;
        if (isNotNullSDK(true)) {
            if (info == null) {
                Log.w("DFGameAPI", "GamePlayerInfo is null");
                onCallback(105, false, getErrorResult(ErrorCode.INVALID_PARAM, null));
                return;
            }
            // Only event types 2 and 3 are also sent to the server. That upload's result is logged
            // on success and never reported, and the channel upload below runs without waiting for
            // it.
            if (eventType == 2 || eventType == 3) {
                GamePlayerRequest playerRequest = new GamePlayerRequest(channelId, gameVersion);
                playerRequest.addParams(currentUid, info.playerId, info.serverId, info.roleId, info.roleName,
                        mChannelSDK.getDeviceId());
                playerRequest.execute(new IHttpCallback() {
                    @Override
                    public void onResult(int requestCode, HttpResult httpResult) {
                        if (httpResult != null && httpResult.code == 0) {
                            debugLog("uploadGamePlayerInfo success");
                        }
                    }
                });
            }
            // Writes eventType into the caller's info object before handing it to the channel SDK.
            info.eventType = eventType;
            mChannelSDK.uploadGamePlayerInfo(info);
        }
    }

    @Override
    public void selfPay(String payType, OrderInfo orderInfo) {
        // A null or empty payType fails at once with code 104 and no data.
        if (TextUtils.isEmpty(payType)) {
            onCallback(104, false, null);
            return;
        }
        PayRequest payRequest = new PayRequest(channelId, gameVersion);
        payRequest.addParams(orderInfo.orderId, payType);
        payRequest.execute(new IHttpCallback<PayData>(){
            @Override
            public void onResult(int requestCode, HttpResult<PayData> actionResult) {
                // Success needs code 0 and non-null data. The pay URL and referer are then passed
                // to RechargeActivity, started from mainActivity, and 104 success is reported
                // right after starting it.
                if (actionResult != null && actionResult.code == 0 && actionResult.data != null) {
                    Intent payIntent = new Intent(mainActivity, RechargeActivity.class);
                    payIntent.putExtra(RechargeActivity.EXTRA_PAY_URL, actionResult.data.payUrl);
                    payIntent.putExtra(RechargeActivity.EXTRA_REFERER, actionResult.data.referer);
                    mainActivity.startActivity(payIntent);
                    onCallback(104, true, null);
                } else {
                    onCallback(104, false, null);
                }
            }
        });
    }

    @Override
    public void setDebug(boolean value) {
        // Affects logging here immediately, but the channel SDK received its flag only at
        // creation.
        this.isDebug = value;
    }

    @Override
    public void setSDKConfig(DFPlatformConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public AdEventHandler showAd(Activity activity, int pointId, AdDisplayOptions displayOptions, AdListener listener) {
        // The SDK is built here if it does not exist yet; both checks log an error while it is
        // missing.
        if (!isNotNullSDK(true)) createSDK(activity.getApplicationContext());
        if (isNotNullSDK(true)) {
            return mChannelSDK.showAd(activity, pointId, displayOptions, listener);
        }
        // If building failed, the listener is told the load failed and null is returned, so
        // callers must handle a null handler.
        if (listener != null) listener.onAdLoadFailed("The channel sdk is not loaded");
        return null;
    }
}
