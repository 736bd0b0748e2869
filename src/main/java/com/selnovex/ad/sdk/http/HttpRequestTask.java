/*
 * HttpRequestTask is the bridge between blocking requests and main-thread callbacks. execute hands
 * the request to a shared thread pool, calls IHttpRequest.getResult there, logs the action's ret
 * and msg, and posts the result to the main looper. The action code passes through unchanged, so
 * one callback can tell several requests apart.
 */
package com.selnovex.ad.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.selnovex.ad.sdk.utils.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request off the main thread and hands its result, with the action code, to the callback
 * on the main thread. A request that throws gives null.
 */
public final class HttpRequestTask {

    private static final String TAG = "DFSDKHttp_DEBUG";
    /**
     * A cached pool makes new threads as needed and reuses idle ones, so concurrent requests never
     * wait on each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpRequestTask() {
    }

    public static void execute(final int action, final IHttpRequest request, final IHttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = null;
                try {
                    // Catches Exception only; an Error thrown by the request is not caught here.
                    result = request.getResult();
                } catch (Exception e) {
                    Log.e(TAG, "action " + action + " failed", e);
                }
                // The final copy is needed because the inner Runnable may only capture final or
                // effectively final locals, and result is reassigned above.
                final HttpResult answer = result;
                Log.d(TAG, String.format("action=%s, ret=%s, msg=%s", action,
                        answer == null ? null : answer.ret, answer == null ? null : answer.msg));
                // Posting to the main looper is what puts the callback on the main thread,
                // whatever worker ran the request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the request still runs and is logged, and
                        // its result is simply dropped.
                        if (callback != null) {
                            callback.onResult(action, answer);
                        }
                    }
                });
            }
        });
    }
}
