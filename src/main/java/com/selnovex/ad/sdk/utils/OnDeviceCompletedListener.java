package com.selnovex.ad.sdk.utils;

public interface OnDeviceCompletedListener {
    /**
     * Ids that could not be read are empty or null.
     */
    void onCompleted(String imei, String oaid, String androidId);
}
