/*
 * Sends ad and user-behaviour reports to the ad endpoint. Each method starts from the signed
 * parameter map built by BaseRequest.appendParams and adds its own fields. It then posts the map
 * through HttpHelper and parses the JSON reply into an HttpResult with Util.fromJson.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class AdRequest extends BaseRequest {

    public AdRequest(Context context, IAdSDK adSDK) {
        super(context, adSDK);
    }

    /**
     * Reports an ad event under action "scenario". The local adType is translated by adTypeFormat
     * first, so type 3 goes out as adformat 5 and an unknown type as 0.
     */
    public HttpResult adEvent(int type, int adType) {
        Map<String, Object> map = appendParams("scenario", type);
        map.put("adformat", adTypeFormat(adType));
        String jsonStr = HttpHelper.post(AD_URL, map);

        // The anonymous TypeToken subclass is what lets Gson receive the HttpResult type at
        // runtime.
        Type resultType = new TypeToken<HttpResult>() {
        }.getType();
        return Util.fromJson(jsonStr, resultType);
    }

    // 上报用户行为，行为内容为空时不传
    public HttpResult gameEvent(int type, String level) {
        Map<String, Object> map = appendParams("user", type);
        if (!TextUtils.isEmpty(level)) {
            map.put("api_user_behavior", level);
        }
        String jsonStr = HttpHelper.post(AD_URL, map);

        Type resultType = new TypeToken<HttpResult>() {
        }.getType();
        return Util.fromJson(jsonStr, resultType);
    }
}
