/*
 * Holds what every signed request shares: the context, the SDK handle and the signing key read
 * once from adSDK.getGameKey(). appendParams builds a fresh map for each call. The map holds the
 * action, a device string, the game and app ids, the agent and site ids when they are set, the
 * current time in seconds and an MD5 signature. Subclasses then add their own fields before
 * posting.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.MD5;
import com.selnovex.ad.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

class BaseRequest {
    protected static final String AD_URL = "https://api.example/api/advertising_realization/index.php";

    protected Context context;
    protected IAdSDK adSDK;
    /**
     * Captured in the constructor, so a game key that changes in adSDK later is not picked up by
     * an existing request object.
     */
    protected String signKey;

    BaseRequest(Context context, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;
        this.signKey = adSDK.getGameKey();
    }

    // 本地广告类型转换为服务端的 adformat 编码
    protected int adTypeFormat(int adType) {
        // Worked mapping: 0→1, 1→2, 2→3, 3→5, 4→4, 5→6. Any other value, negatives included, gives
        // 0.
        switch (adType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 4;
            case 5:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Yields an empty string when adSDK is null, and otherwise the Android id and the SDK device
     * id joined by a dash.
     */
    private String getDevice() {
        if (adSDK == null) {
            return "";
        }

        // 设备标识规则: androidid+"-"+设备号
        String deviceId = adSDK.getDeviceInfo().getDeviceId();
        // For example, an Android id "a1" and a device id "d9" give "a1-d9". A null device id is
        // written as the text "null" by String.format.
        return String.format("%s-%s", Util.getAndroidId(context), deviceId);
    }

    protected Map<String, Object> appendParams(String action, int type) {
        Map<String, Object> map = new HashMap<>();
        String device = getDevice();
        map.put("action", action);
        map.put("device", device);
        map.put("type", type);
        map.put("gameid", adSDK.getGameId());

        map.put("appid", adSDK.getAdConfiguration().getAppId());

        if (!TextUtils.isEmpty(adSDK.getAgentId())) {
            map.put("agent_id", adSDK.getAgentId());
        }
        if (!TextUtils.isEmpty(adSDK.getSiteId())) {
            map.put("site_id", adSDK.getSiteId());
        }
        // Time is in seconds, not milliseconds. The same value goes into the "time" field and into
        // getSign, so the signed time always equals the sent time.
        long time = System.currentTimeMillis() / 1000;
        map.put("time", time);
        map.put("sign", getSign(time, device));

        return map;
    }

    /**
     * Example: game id "g", device "a-d" and time 100 are followed directly by the key, as in
     * "ga-d100" plus the key, before hashing.
     */
    protected String getSign(long time, String device) {
        // Joined with no separator, in this fixed order.
        return MD5.getMD5(String.format("%s%s%s%s", adSDK.getGameId(), device, time, signKey));
    }
}
