/*
 * Holds device identifiers (IMEI, Android ID, OAID) set through a Builder and picks one of them as
 * the device id.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

public class DeviceInfo {
    /**
     * These fields are public and not final, so code can change them after build, and getDeviceId
     * reads whatever they hold at call time.
     */
    public String imei;
    public String androidId;
    public String oaid;


    private DeviceInfo(Builder builder) {
        this.imei = builder.imei;
        this.androidId = builder.androidId;
        this.oaid = builder.oaid;
    }


    public String getAndroidId() {
        return androidId;
    }

    /**
     * Returns the first non-empty id in the order imei, oaid, androidId, skipping null and empty
     * strings. With imei empty and oaid set it returns oaid, and with none set it returns the
     * empty string rather than null.
     */
    public String getDeviceId(){

        if(!TextUtils.isEmpty(imei)){
            return imei;
        }else if (!TextUtils.isEmpty(oaid)){
            return oaid;
        }else if (!TextUtils.isEmpty(androidId)){
            return androidId;
        }
        return "";
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }


    public static class Builder{
        private String imei;
        private String androidId;
        private String oaid;

        public DeviceInfo build(){
           return new DeviceInfo(this);
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }


    }
}
