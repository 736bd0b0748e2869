/*
 * Holds the startup settings for the SDK and builds the SDK instance from them. The nested Builder
 * collects app ids and keys, channel data, user and placement data, device information, extension
 * data and a game id. build() copies these into an AdInitOptions. The package-private create()
 * constructs an AdSDKImpl, applies the device info and debug flag, and then passes this whole
 * object to init.
 */
package com.selnovex.ad.sdk;

import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.DeviceInfo;

import java.util.Map;

public final class AdInitOptions {

    private Context context;
    private boolean isDebug;
    private String adAppId;
    private String adAppKey;
    private String gdtAppId;  //广点通的AppId
    private String channel;
    private String subChannel;
    private String userId;
    private String segmentId;
    private String placementId;
    private Map<String, Object> placementCustomMap;
    private DeviceInfo deviceInfo;
    private Map<String, Object> extensionMap;
    private int gameId;

    private AdInitOptions() {
    }

    /**
     * Copies each builder field. The two maps are copied by reference, so changes a caller makes
     * to a map after building show up through getExtensionData and getPlacementCustomData.
     */
    private AdInitOptions(Builder builder) {
        this.context = builder.context;
        this.isDebug = builder.isDebug;
        this.adAppId = builder.adAppId;
        this.adAppKey = builder.adAppKey;
        this.gdtAppId = builder.gdtAppId;
        this.channel = builder.channel;
        this.subChannel = builder.subChannel;
        this.userId = builder.userId;
        this.segmentId = builder.segmentId;
        this.placementId = builder.placementId;
        this.placementCustomMap = builder.placementCustomMap;
        this.deviceInfo = builder.deviceInfo;
        this.extensionMap = builder.extensionMap;
        this.gameId = builder.gameId;
    }

    /**
     * Device info and the debug flag are set on the new instance before init runs. Each call
     * constructs a new AdSDKImpl, so calling create twice gives two separate SDK objects.
     */
    IAdSDK create() {
        IAdSDK sdk = new AdSDKImpl(context);

        sdk.setDeviceInfo(deviceInfo);
        sdk.setDebug(isDebug);
        sdk.init(context, this);

        return sdk;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppKey() {
        return adAppKey;
    }

    public String getChannel() {
        return channel;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, Object> getExtensionData() {
        return extensionMap;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public Map<String, Object> getPlacementCustomData() {
        return placementCustomMap;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public static class Builder {

        /**
         * Debug is on unless setDebug(false) is called.
         */
        private boolean isDebug = true;
        private String adAppId;
        private String adAppKey;
        private String gdtAppId;  //广点通的AppId
        private String channel;
        private String subChannel;
        private String userId;
        private String segmentId;
        private String placementId;
        private Map<String, Object> placementCustomMap;
        private DeviceInfo deviceInfo;
        private Map<String, Object> extensionMap;
        private Context context;
        /**
         * 0 is also the game id that AdHttpTask rejects with ret -101 before it sends any request.
         */
        private int gameId = 0;

        /**
         * This package-private constructor skips the null check, and no setter sets context, so
         * options built from it carry a null context into create().
         */
        Builder() {
        }

        /**
         * Rejects a null context at once, because create() later hands this context to AdSDKImpl
         * and to init.
         */
        public Builder(Context context) {
            if (context == null) {

                throw new IllegalArgumentException("context can not be null");
            }
            this.context = context;
        }

        /**
         * Nothing is validated here beyond the context check in the public constructor, so missing
         * ids and keys pass through as null.
         */
        public AdInitOptions build() {
            return new AdInitOptions(this);
        }

        public Builder setAdAppId(String adAppId) {
            this.adAppId = adAppId;
            return this;
        }

        public Builder setAdAppKey(String adAppKey) {
            this.adAppKey = adAppKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setExtensionData(Map<String, Object> extensionMap) {
            this.extensionMap = extensionMap;
            return this;
        }

        public Builder setGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        /**
         * Sets the placement id and its custom map together. Calling it again replaces both, and
         * there is no setter for either one alone.
         */
        public Builder setPlacementCustomData(String placementId, Map<String, Object> placementCustomMap) {
            this.placementId = placementId;
            this.placementCustomMap = placementCustomMap;
            return this;
        }

        public Builder setSegmentId(String segmentId) {
            this.segmentId = segmentId;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
