/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here: it "loads"
 * and "plays" a rewarded video without network or video, calling back on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {

    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Answers on the main thread: success with an app id, else failure.
     */
    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        adManager = new TTAdManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getAppId())) {
                    callback.fail(4000, "app id is empty");
                } else {
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
