/*
 * Each subclass fixes a request code, a server path and a data class, and fills params. execute
 * posts params to serverUrl plus path on a shared thread pool, then parses the body with Gson as
 * HttpResult of the data class. It then posts the callback to the main looper. Until setServerUrl
 * runs, serverUrl is null and the posted URL begins with the text null. Any exception during the
 * post or the parse is logged and reported as code -1 with a null result.
 */
package com.selnovex.sdk.channel.http.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.sdk.channel.http.HttpResult;
import com.selnovex.sdk.channel.http.IHttpCallback;
import com.selnovex.sdk.channel.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the channel server. It posts its parameters off the main thread and hands the
 * answer to the callback on the main thread.
 */
public abstract class BaseRequest<T> {

    /**
     * Shared by all requests; a cached pool adds threads for concurrent requests and reuses idle
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * The channel server's address, from the manifest's DF_CHANNEL_SERVER meta-data.
     */
    private static String serverUrl;

    private final int requestCode;
    private final String path;
    /**
     * Kept because T is erased at runtime; execute builds the parameterized HttpResult type from
     * it.
     */
    private final Class<T> dataClass;
    /**
     * Filled by the constructor and by the subclass addParams calls before execute; the keys are
     * the server's field names.
     */
    protected final Map<String, Object> params = new HashMap<>();

    BaseRequest(int requestCode, String path, Class<T> dataClass, int channelId, int gameVersion) {
        this.requestCode = requestCode;
        this.path = path;
        this.dataClass = dataClass;
        // Every request carries these two fields, whatever its subclass adds.
        params.put("channel_id", channelId);
        params.put("game_version", gameVersion);
    }

    /**
     * The player and device fields that orders and player data both carry.
     */
    protected void putPlayer(String uid, String playerId, String serverId, String roleId, String roleName,
                             String deviceId) {
        params.put("uid", uid);
        params.put("player_id", playerId);
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("device_id", deviceId);
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public void execute(final IHttpCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult<T> result = null;
                try {
                    String body = HttpHelper.post(serverUrl + path, params);
                    // getParameterized builds HttpResult of dataClass, so Gson fills data with
                    // that class, e.g. CreateOrderData for the order request.
                    result = Util.fromJson(body, TypeToken.getParameterized(HttpResult.class, dataClass).getType());
                } catch (Exception e) {
                    Log.e("DFChannelHttp", path + " failed", e);
                }
                // A final copy, so the inner Runnable can capture it.
                final HttpResult<T> answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An answer that parsed reports the request's own code even when the
                        // server's code is non-zero. Only a missing answer gives -1.
                        callback.onResult(answer == null ? -1 : requestCode, answer);
                    }
                });
            }
        });
    }
}
