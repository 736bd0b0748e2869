/*
 * Holds the app-level identifiers and the per-slot ad settings read from the configuration file. A
 * Builder collects AdDataOptions into a map keyed first by ad type and then by platform code. The
 * constructor takes the builder's map itself, so entries added to that builder after build() also
 * appear in the built AdConfig.
 */
package com.selnovex.ad.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置参数
 */
public final class AdConfig {
    /**
     * 开屏广告应用ID
     */
    public static final String KEY_SPLASH_APP_ID = "splashAppId";
    /**
     * 开屏广告应用密钥
     */
    public static final String KEY_SPLASH_APP_KEY = "splashAppKey";
    /**
     * 广告位ID
     */
    public static final String KEY_PLACEMENT_ID = "placementId";
    /**
     * 开屏广告广告位ID
     */
    public static final String KEY_SPLASH_UNIT_ID = "splashUnitId";
    /**
     * 开屏广告广告位ID
     */
    public static final String KEY_SPLASH_SLOT_ID = "splashSlotId";
    /**
     * 开屏广告App方向
     */
    public static final String KEY_SPLASH_ORIENTATION = "splashOrientation";
    /**
     * 开屏广告聚合平台ID
     */
    public static final String KEY_SPLASH_PLACE_ID = "splashPlaceId";
    /**
     * 开屏广告是否使用模板
     */
    public static final String KEY_SPLASH_TEMPLATE = "splashTemplate";
    /**
     * 开屏广告广告位id
     */
    public static final String KEY_SPLASH_AD_SOURCE_ID = "splashAdSourceId";

    /**
     * 应用ID
     */
    private String appId;
    /**
     * 应用key
     */
    private String appKey;
    /**
     * 优量汇AppID
     */
    private String gdtAppId;
    /**
     * 广告参数
     * @see AdDataOptions
     */
    private Map<Integer, Map<Integer, AdDataOptions>> adParams;

    /**
     * 初始化参数
     *
     * @param builder Builder
     */
    AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.gdtAppId = builder.gdtAppId;
        this.adParams = builder.adParams;
    }

    /**
     * 获取广告配置
     * @return 广告参数
     */
    public Map<Integer, Map<Integer, AdDataOptions>> getAdParams() {
        // Null when no ad data was ever added; otherwise the outer key is AdDataOptions.getType()
        // and the inner key is getPlatform().
        return adParams;
    }


    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 应用key
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 优量汇AppID
     */
    public String getGdtAppId() {
        return gdtAppId;
    }


    /**
     * Builder Class
     */
    public static final class Builder {
        private String appId;
        private String appKey;
        private String gdtAppId;
        private Map<Integer, Map<Integer, AdDataOptions>> adParams;

        /**
         * Package-private, so only code in this package fills the map, and a null argument is
         * ignored. The outer map and each per-type inner map are created on first need. A second
         * entry with the same type and platform replaces the first: of two items with type 3 and
         * platform 102, the later one is kept.
         */
        Builder addAdData(AdDataOptions data) {
            if (data != null) {
                if (null == adParams) {
                    adParams = new HashMap<>();
                }
                if (!adParams.containsKey(data.getType())) {
                    adParams.put(data.getType(), new HashMap<Integer, AdDataOptions>());
                }
                adParams.get(data.getType()).put(data.getPlatform(), data);
            }
            return this;
        }

        /**
         * 构建实例
         *
         * @return AdConfig instance
         */
        public AdConfig build() {
            // Each build() passes the same map reference, so several AdConfig objects built from
            // one builder share their ad data.
            return new AdConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

    }
}
