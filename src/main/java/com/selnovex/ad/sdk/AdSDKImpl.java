/*
 * Implements the SDK facade: the constructor reads app meta-data to set the HTTP server and build
 * the ad product, and init gathers permissions and device IDs before startInit reports activation
 * and initializes the product. Only the product's init result sets the initialized flag, and every
 * lifecycle hook except resume checks that flag first. Ads register with the Activity that hosts
 * them, and handleActivityEvent forwards each lifecycle call to ads whose host has the same class.
 * Real-name verification fetches a server config status once, caches it, then may show a one-time
 * tip dialog before the verification dialog.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.selnovex.ad.sdk.core.IAdCache;
import com.selnovex.ad.sdk.core.IAdHttpTask;
import com.selnovex.ad.sdk.core.IAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IAdSDKUi;
import com.selnovex.ad.sdk.core.IBehaviorComponent;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.http.bean.RealNameStatusData;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.OnDeviceCompletedListener;
import com.selnovex.ad.sdk.utils.ResLoader;
import com.selnovex.ad.sdk.utils.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class AdSDKImpl implements IAdSDK, IHttpCallback {

    /**
     * Action codes passed to handleActivityEvent, whose switch turns each one back into the
     * matching IAd lifecycle call.
     */
    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_START = 1;
    private static final int ACTIVITY_RESUME = 2;
    private static final int ACTIVITY_NEW_INTENT = 3;
    private static final int ACTIVITY_PAUSE = 4;
    private static final int ACTIVITY_STOP = 5;
    private static final int ACTIVITY_DESTROY = 6;

    /**
     * Fallback returned by getGameKey when meta-data has no DFADSDK_AD_GAME_KEY entry.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private Context mContext;

    /**
     * Stays true until setDebug runs, where a DFADSDK_AD_APP_DEBUG meta-data entry overrides the
     * argument.
     */
    private boolean isDebug = true;
    /**
     * Set when init had to request permissions; onActivityResume clears it and calls init again
     * with the stored options.
     */
    private boolean isRequestPermission = false;
    /**
     * Written only in startInit, from the boolean the product's init returns.
     */
    private boolean isInited = false;
    private static final int STATUS_CERTIFICATION_UNKNOWN = -1;
    private static final int STATUS_CERTIFICATION_CLOSE = 0;
    private static final int STATUS_CERTIFICATION_OPEN = 1;
    /**
     * Stays -1 until realNameAuth gets a state from the server, so a failed fetch is retried on
     * the next call; a state of 0 makes doRealNameAuth skip verification.
     */
    private int certificationConfigStatus = STATUS_CERTIFICATION_UNKNOWN;
    /**
     * Limits the tip dialog to at most one showing per instance.
     */
    private boolean isRealNameTipShowed = false;

    private IAdSDKUi adUi;
    private IAdProduct adProduct;


    private Bundle metaData;
    private String gameKey;
    private int gameId;
    private DeviceInfo deviceInfo;
    /**
     * Sent with the activation and enter-game requests; startInit fills it from meta-data only
     * when no behavior component is returned.
     */
    private String userBehaviorApi;


    /**
     * Kept so that createAd and onActivityResume can run init again later with the same options.
     */
    private AdInitOptions adOptions;

    private IAdCache adCache;
    private IAdHttpTask httpTask;
    private AdConfigurationProvider adConfiguration;


    /**
     * 广告与其所在 Activity 的映射
     */
    private Map<IAd,Activity> adContainer;



    /**
     * Reads meta-data once; DFADSDK_AD_PRODUCT falls back to the TOPON id. If the factory returns
     * null this is only logged, and every method that calls checkAdProduct later returns early.
     */
    AdSDKImpl(Context context){
        this.mContext = context;
        metaData = Util.getAppMetaData(context);
        HttpHelper.setServer(metaData.getString("DFADSDK_AD_SERVER"));
        //初始化广告类
        this.adProduct = AdFactory.createAdProduct(context,metaData.getInt("DFADSDK_AD_PRODUCT",EAdProduct.TOPON.getId()));
        if (checkAdProduct()){
            Log.i(String.format("create %s ad completed",adProduct.getProductName()));
        }
        this.adConfiguration = new AdConfigurationProvider(context);
        this.httpTask = new AdHttpTask(context,this);
        this.adContainer = new HashMap<>();
        this.adUi = new AdSDKUi(this);
    }


    /**
     * Returns null when dataOptions is null or no product exists. If init options were stored
     * earlier but init has not completed, init is retried with the application context before the
     * ad is built.
     */
    @Override
    public <T extends IAd> T createAd(Context context, AdDataOptions dataOptions) {
        if(dataOptions == null){
            Log.e(String.format("%s is cannot be null",AdDataOptions.class.getSimpleName()));
            return null;
        }
        if(!checkAdProduct()){
            return null;
        }
        if(!isInited() && adOptions!=null){
            init(context.getApplicationContext(),adOptions);
        }
        return AdFactory.createAd(this,adProduct,context,dataOptions);
    }

    @Override
    public void setDebug(boolean debug) {
        //meta-data 中配置的 DFADSDK_AD_APP_DEBUG 优先
        if(metaData.containsKey("DFADSDK_AD_APP_DEBUG")){
            this.isDebug = metaData.getBoolean("DFADSDK_AD_APP_DEBUG");
        }else {
            this.isDebug = debug;
        }
        // With debug off, the log level is set to DEBUG and four filter tags are added; with debug
        // on, the Log settings are left unchanged.
        if (!isDebug){
            Log.setLevel(android.util.Log.DEBUG);
            Log.addFilterTag("DFAD_DEBUG");
            Log.addFilterTag("DFADSDK_DEBUG");
            Log.addFilterTag("DFADAPTER_DEBUG");
            Log.addFilterTag("DFSDKHttp_DEBUG");
        }
        Log.i("DFAdSDK Debug = "+this.isDebug);
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public void init(Context context, AdInitOptions adOptions) {
        // Options are stored before any check so that later retries can reuse them; a null options
        // object keeps the previous gameId.
        this.adOptions = adOptions;
        this.gameId = adOptions == null?gameId:adOptions.getGameId();
        if (!checkAdProduct()) return ;
        //判断是否有权限，或者跳过权限检查
        if (Util.checkPermissions(context,adProduct.getPermissions()) || adProduct.isJumpInitPermission()){
            // Device IDs are looked up only when no DeviceInfo is set or all three IDs are empty;
            // otherwise the stored IDs go straight to startInit.
            if(deviceInfo == null || (  TextUtils.isEmpty(deviceInfo.getAndroidId())
                    && TextUtils.isEmpty(deviceInfo.getImei())
                    && TextUtils.isEmpty(deviceInfo.getOaid()))){
                Util.getDeviceInfo(context, new OnDeviceCompletedListener() {
                    @Override
                    public void onCompleted(String imei, String oaid, String androidId) {
                        startInit(context,imei,oaid,androidId);
                    }
                });
            }else {
                startInit(context,deviceInfo.getImei(),deviceInfo.getOaid(),deviceInfo.getAndroidId());
            }
        }else {
            setRequestPermission(true);
            Util.requestPermission(context,adProduct.getPermissions());
        }
    }

    /**
     * A value of 0 means unset and falls back to DFADSDK_AD_GAME_ID, which also reads 0 when that
     * entry is missing, so doRealNameAuth treats 0 as no game configured.
     */
    @Override
    public int getGameId() {
        if(gameId == 0){
            gameId = metaData.getInt("DFADSDK_AD_GAME_ID");
        }
        return gameId;
    }

    /**
     * An empty or null key falls back to meta-data, and then to SIGN_KEY, so the result is cached
     * after the first lookup.
     */
    @Override
    public String getGameKey() {
        if(TextUtils.isEmpty(gameKey)){
            gameKey = metaData.getString("DFADSDK_AD_GAME_KEY",SIGN_KEY);
        }
        return gameKey;
    }

    /**
     * Both read the init options' extension data and return null before any options exist or when
     * the key is absent.
     */
    @Override
    public String getAgentId() {
        return getExtensionValue("agent_id");
    }

    @Override
    public String getSiteId() {
        return  getExtensionValue("site_id");
    }

    @Override
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public void setRequestPermission(boolean requestPermission) {
        this.isRequestPermission = requestPermission;
    }


    /**
     * The first call fetches the config status behind a progress dialog. A failed fetch (null
     * result, ret other than 200, missing data or state) reports 3 and leaves the status unknown.
     * The verification dialog opened from here is always allowed to close directly.
     */
    @Override
    public void realNameAuth(final Activity activity,final String uid,boolean showTip,final RealNameAuthCallback callback){
        if (certificationConfigStatus == STATUS_CERTIFICATION_UNKNOWN) {
            httpTask.showProgress(activity);
            httpTask.realNameAuthConfigStatus(new IHttpCallback<HttpResult<RealNameStatusData>>() {
                @Override
                public void onResult(int responseCode, HttpResult<RealNameStatusData> result) {
                    httpTask.hideProgress();
                    if(result == null || result.ret != 200 || result.data == null || result.data.state == null){
                        if (callback != null){
                            callback.onAuthResult(3);
                        }
                        return;
                    }
                    certificationConfigStatus = result.data.state;
                    doRealNameAuth(activity, uid,true,showTip, callback);
                }
            });
        } else {
            doRealNameAuth(activity, uid,true,showTip, callback);
        }
    }

    /**
     * Only non-null ads are stored, and adding the same ad again replaces its Activity; activity
     * must be non-null because its class name is logged.
     */
    @Override
    public void addAdContainer(IAd ad, Activity activity) {
        if (ad!=null){
            Log.d("DFADSDK_DEBUG",String.format("addAdContainer: %s, activity: %s",ad.toString(),activity.getClass().getSimpleName()));
            adContainer.put(ad,activity);
        }
    }

    @Override
    public void showTipDialog(Context context, String title, String content, boolean showPositiveBtn, boolean showNegativeBtn,long autoCloseTime, OnDialogListener listener) {
        adUi.showTipDialog(context,title,content,showPositiveBtn,showNegativeBtn,autoCloseTime,-1,listener);
    }

    /**
     * Removing an ad that was never added leaves the map unchanged.
     */
    @Override
    public void removeContainer(IAd ad) {
        if (ad!=null){
            Log.d("DFADSDK_DEBUG",String.format("removeContainer: %s",ad.toString()));
            try{
                adContainer.remove(ad);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void dispatchGameEvent(int eventType, AdEventOptions adEventOptions) {
        // Only the enter-game event sends a request. Every event, including unknown ones, is still
        // forwarded to the extended components and the product.
        switch (eventType){
            case DFAdApi.EVENT_REGISTER:
                Log.i("EVENT_REGISTER");
                break;
            case DFAdApi.EVENT_LOGIN:
                Log.i("EVENT_LOGIN");
                break;
            case DFAdApi.EVENT_LOGOUT:
                Log.i("EVENT_LOGOUT");
                break;
            case DFAdApi.EVENT_ENTER_GAME:
                Log.i("EVENT_ENTER_GAME");
                httpTask.enterGame(userBehaviorApi,this);
                break;
            default:
                Log.w("undefined event: "+eventType);
                break;
        }
        //给扩展组件调用
        ExtendedComponentFactory.getInstance().dispatchComponentEvent(eventType,adEventOptions);
        // The product is null-checked here because this method does not go through checkAdProduct.
        if (adProduct!=null){
            adProduct.dispatchEvent(eventType,adEventOptions);
        }
    }

    @Override
    public IAdSDKUi getOwnerUI() {
        return adUi;
    }

    @Override
    public AdConfigurationProvider getAdConfiguration() {
        return adConfiguration;
    }

    /**
     * Created lazily on first use; the same instance is returned afterwards.
     */
    @Override
    public IAdCache cache() {
        if (adCache == null){
            adCache = new AdSharePreferences();
        }
        return adCache;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        if(!isInited()){
            return;
        }
        ExtendedComponentFactory.getInstance().onCreate(activity);
        handleActivityEvent(ACTIVITY_CREATE,activity,null);
    }

    @Override
    public void onActivityStart(Activity activity) {
        if(!isInited()){
            return;
        }
        ExtendedComponentFactory.getInstance().onStart(activity);
        handleActivityEvent(ACTIVITY_START,activity,null);
    }

    /**
     * Unlike the other hooks, this one runs before init completes, so a resume after the
     * permission prompt can retry init. Forwarding then happens whether or not that retry
     * succeeded.
     */
    @Override
    public void onActivityResume(Activity activity) {
        Log.d("DFADSDK_DEBUG","onResume");
        if(isRequestPermission && !isInited()){
            setRequestPermission(false);
            init(activity.getApplicationContext(),adOptions);
        }
        ExtendedComponentFactory.getInstance().onResume(activity);
        handleActivityEvent(ACTIVITY_RESUME,activity,null);
    }

    @Override
    public void onActivityNewIntent(Activity activity,Intent intent) {
        if(!isInited()){
            return;
        }
        ExtendedComponentFactory.getInstance().onNewIntent(activity,intent);
        handleActivityEvent(ACTIVITY_NEW_INTENT,activity,intent);
    }

    @Override
    public void onActivityPause(Activity activity) {
        if(!isInited()){
            return;
        }
        ExtendedComponentFactory.getInstance().onPause(activity);
        handleActivityEvent(ACTIVITY_PAUSE,activity,null);
    }

    @Override
    public void onActivityStop(Activity activity) {
        if(!isInited()){
            return;
        }
        ExtendedComponentFactory.getInstance().onStop(activity);
        handleActivityEvent(ACTIVITY_STOP,activity,null);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if(!isInited()){
            return;
        }
        // Hides any open progress dialog before forwarding so that it does not stay tied to the
        // destroyed Activity.
        httpTask.hideProgress();
        ExtendedComponentFactory.getInstance().onDestroy(activity);
        handleActivityEvent(ACTIVITY_DESTROY,activity,null);
    }


    /**
     * Logs a warning on every call while uninitialized, so each guarded lifecycle hook logs once
     * per event until init succeeds.
     */
    @Override
    public boolean isInited() {
        if (!isInited) Log.w(String.format("The sdk is uninitialized ( before you've called init(%s))",AdInitOptions.class.getSimpleName()));
        return isInited;
    }

    /**
     * Shared callback for the activation and enter-game requests; only a null result is acted on,
     * by logging it.
     */
    @Override
    public void onResult(int requestCode, HttpResult results) {
        if (results == null){
            Log.w("result is null");
        }
    }



    /**
     * Both send the ad's type id and pass the caller's callback through to the HTTP task.
     */
    @Override
    public void adShowEvent(AdInfo adInfo, IHttpCallback callback) {
        httpTask.adShow(adInfo.getTypeId(),callback);
    }

    @Override
    public void adClickEvent(AdInfo adInfo, IHttpCallback callback) {
        httpTask.adClick(adInfo.getTypeId(),callback);
    }

    /**
     * Logs and returns false when the constructor's factory call produced no product; callers stop
     * at that point.
     */
    private boolean checkAdProduct(){
        if (adProduct == null){
            Log.e("The procedure is invoked with an incorrect parameter, please check meta-data parameter: DFADSDK_AD_PRODUCT");
            return false;
        }
        return true;
    }

    /**
     * A closed config or an unset game id reports 3 and shows no dialog. Otherwise the listener's
     * onClose is the only path to the verification dialog: it runs when the tip dialog closes, or
     * is called directly when no tip is due.
     */
    private void doRealNameAuth(final Activity activity, final String uid, final boolean bDirectlyClose, final boolean bShowTutorTip, final RealNameAuthCallback callback) {
        if (certificationConfigStatus == STATUS_CERTIFICATION_CLOSE || getGameId() == 0) {
            if (callback != null) {
                callback.onAuthResult(3);
            }
            return;
        }
        OnDialogListener listener = new OnDialogListener() {
            @Override
            public void onClose() {
                showRealNameAuth(activity, uid, bDirectlyClose, callback);
            }

            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        };
        // The flag is set as soon as the tip is shown, so every later call goes straight to
        // verification however this tip ends.
        if (bShowTutorTip && !isRealNameTipShowed) {
            adUi.showTipDialog(activity, "提示", ResLoader.get(activity).getString("df_ad_addiction_tip_content_text"), true, false, 0, Gravity.CENTER_VERTICAL, listener);
            isRealNameTipShowed = true;
        } else {
            listener.onClose();
        }
    }

    /**
     * Posted to the UI thread because this can be reached from inside the HTTP callback in
     * realNameAuth.
     */
    private void showRealNameAuth(final Activity activity, final String uid, final boolean bDirectlyClose, final RealNameAuthCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adUi.showRealNameAuthDialog(activity, bDirectlyClose, new OnDialogListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onConfirmClick(final Dialog dialog) {
                        RealNameAuthDialog realNameAuthDialog = (RealNameAuthDialog) dialog;
                        String fullName = realNameAuthDialog.getFullName();
                        String idCard = realNameAuthDialog.getIdCard();
                        // 实名认证
                        httpTask.showProgress(activity);
                        httpTask.realNameAuth(uid, fullName, idCard, new IHttpCallback(){
                            @Override
                            public void onResult(int requestCode, HttpResult result) {
                                httpTask.hideProgress();
                                // Only ret 200 dismisses the dialog and reports 1. Any other
                                // outcome reports 0 and leaves the dialog open so the user can
                                // submit again.
                                int code = 0;
                                if (result != null && result.ret == 200) {
                                    dialog.dismiss();
                                    code = 1;
                                }
                                if (callback != null) {
                                    callback.onAuthResult(code);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        // Reports 2 without dismissing the dialog from this listener.
                        if (callback != null) {
                            callback.onAuthResult(2);
                        }
                    }
                });

            }
        });
    }


    /**
     * Runs once device IDs are known, and an existing DeviceInfo is kept unchanged. Activation is
     * reported before the product check, so it is sent even when there is no product.
     */
    private void startInit(Context context ,String imei ,String oaid,String androidId){
        if(deviceInfo == null){
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            builder.setImei(imei);
            builder.setAndroidId(androidId);
            builder.setOaid(oaid);
            deviceInfo = builder.build();
        }
        Log.d("DFADSDK_DEBUG",String.format("imei=%s, oaid=%s, androidId=%s",imei,oaid,androidId));
        // initComponents runs on every startInit call; when getComponent(1) yields nothing, the
        // behavior API comes from meta-data and defaults to an empty string.
        IBehaviorComponent behavior = (IBehaviorComponent)ExtendedComponentFactory.getInstance().initComponents(this,metaData).getComponent(1);
        if(behavior == null){
            userBehaviorApi = metaData.getString("DFADSDK_AD_BEHAVIOR","");
        }
        httpTask.active(userBehaviorApi,this);
        //先上报激活，再初始化广告产品
        if(!checkAdProduct()) return ;
        adConfiguration.setInitOptions(adOptions);
        this.isInited = adProduct.init(context,this,adOptions);
    }

    /**
     * Matches ads to the Activity by class name rather than instance, so an ad added with one
     * instance of class A also gets events from a recreated A. Entries whose host class differs
     * are pruned through the iterator once their ad reports closed, which avoids
     * ConcurrentModificationException. The method is synchronized so that two events cannot
     * iterate at once, and any exception ends the pass for the remaining entries.
     */
    private synchronized void handleActivityEvent(int action,Activity activity,Intent intent){
        if (adContainer==null || adContainer.isEmpty()) return;
        try{
            Iterator<Map.Entry<IAd, Activity>> it = adContainer.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<IAd, Activity> item = it.next();
                if (activity.getClass().getName().equals(item.getValue().getClass().getName())){
                    switch (action){
                        case ACTIVITY_CREATE:
                            item.getKey().onActivityCreate(activity);
                            break;
                        case ACTIVITY_START:
                            item.getKey().onActivityStart(activity);
                            break;
                        case ACTIVITY_RESUME:
                            item.getKey().onActivityResume(activity);
                            break;
                        case ACTIVITY_PAUSE:
                            item.getKey().onActivityPause(activity);
                            break;
                        case ACTIVITY_DESTROY:
                            item.getKey().onActivityDestroy(activity);
                            break;
                        case ACTIVITY_NEW_INTENT:
                            item.getKey().onActivityNewIntent(activity,intent);
                            break;
                        case ACTIVITY_STOP:
                            item.getKey().onActivityStop(activity);
                            break;
                    }
                }else {
                    Log.d("DFADSDK_DEBUG",String.format("activity is unequal, current=%s, set=%s",activity.getClass().getName(),item.getValue().getClass().getName()));
                    if (item.getKey().isClose()){
                        Log.d("DFADSDK_DEBUG",String.format("removeContainer: %s",item.getKey().getClass().getSimpleName()));
                        it.remove();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns String.valueOf of the stored value, so a numeric value such as 12 comes back as
     * "12".
     */
    private String getExtensionValue(String key){
        if (adOptions!=null && adOptions.getExtensionData()!=null && adOptions.getExtensionData().containsKey(key)){
            return String.valueOf(adOptions.getExtensionData().get(key));
        }
        return null;
    }
}
