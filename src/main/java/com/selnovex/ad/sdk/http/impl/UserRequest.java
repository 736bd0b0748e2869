/*
 * Sends user-account requests without BaseRequest.appendParams, so device, app, agent and site
 * fields are absent. realNameAuth posts a real-name check signed over a game-scoped user id, the
 * time and the game key. realNameAuthConfigStatus issues an unsigned GET carrying only the action
 * and the game id.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.bean.RealNameStatusData;
import com.selnovex.ad.sdk.utils.MD5;
import com.selnovex.ad.sdk.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserRequest extends BaseRequest {

    protected static final String USER_URL = "https://api.example/api/user/status.php";

    public UserRequest(Context context, IAdSDK adSDK) {
        super(context, adSDK);
    }

    public HttpResult realNameAuth(String userId, String name, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "nppaAdvertisingAuthCheck");
        // The user id is prefixed with the game id, so game "g" and user "u" give "g_u". This same
        // string is both sent and signed.
        String gameUserId = String.format("%s_%s", adSDK.getGameId(), userId);
        map.put("gameid", adSDK.getGameId());
        map.put("user_id", gameUserId);
        map.put("truename", name);
        map.put("idcard", code);
        long time = System.currentTimeMillis() / 1000;
        map.put("time", time);
        // Signs the user id, time and key concatenated with no separator. Unlike
        // BaseRequest.getSign, neither the device nor a separate game id field is part of this
        // hash.
        map.put("sign", MD5.getMD5(String.format("%s%s%s", gameUserId, time, signKey)));
        String jsonStr = HttpHelper.post(USER_URL, map);

        Type resultType = new TypeToken<HttpResult>() {
        }.getType();
        return Util.fromJson(jsonStr, resultType);
    }

    public HttpResult<RealNameStatusData> realNameAuthConfigStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "nppaState");

        map.put("gameid", adSDK.getGameId());
        // Uses GET with the map as parameters, and the reply is parsed with the generic type so
        // its data field is a RealNameStatusData.
        String jsonStr = HttpHelper.get(AD_URL, map);

        Type type = new TypeToken<HttpResult<RealNameStatusData>>() {
        }.getType();
        return Util.fromJson(jsonStr, type);
    }
}
