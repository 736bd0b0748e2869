/*
 * Initializes the TTAdSdk once with a fixed configuration and then hands out its ad manager. The
 * SDK is set to initialize asynchronously, and sInit becomes true as soon as the init call is
 * issued, not when the callback reports a result. sInitSuccess is never written here.
 */
package com.selnovex.ad.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
    public static boolean sInitSuccess = false;
    private static boolean sInit;

    private static TTAdConfig buildConfig(Context context, String appId){
         return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName("1")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();
    }

    /**
     * Only the first call does anything; later calls ignore their appId and callback.
     */
    private static void doInit(Context context, String appId, TTAdSdk.InitCallback callback){
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId), callback);
            sInit = true;
        }
    }

    /**
     * Throws a RuntimeException until init has been called once.
     */
    public static TTAdManager get(){
        if (!sInit) {
            throw new RuntimeException("TTAdSdk\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u8bf7\u68c0\u67e5");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, TTAdSdk.InitCallback callback){
        doInit(context, appId, callback);
    }
}
