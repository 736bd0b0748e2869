/*
 * Holds one ad slot's settings for a given ad type and platform code, created only through its
 * Builder. The Builder starts with platform 0, splash orientation 1, splash template true and
 * every string null. The built object takes the builder's field values at build() time and exposes
 * only getters, so later builder changes do not reach it. update copies one builder's slot fields
 * into another while keeping the receiver's type and platform.
 */
package com.selnovex.ad.sdk;

/**
 * 配置项广告请求数据
 * <ul>
 * <strong>开屏字段说明:</strong>
 * <li><strong>splashAppId</strong>:开屏配置应用ID</li>
 * <li><strong>splashAppKey</strong>:开屏应用密钥</li>
 * <li><strong>placementId</strong>:广告位ID</li>
 * <li><strong>splashUnitId</strong>:开屏广告广告位ID</li>
 * <li><strong>splashSlotId</strong>:开屏广告广告位ID</li>
 * <li><strong>splashOrientation</strong>:开屏广告App方向</li>
 * <li><strong>splashPlaceId</strong>:开屏广告聚合平台ID</li>
 * <li><strong>splashTemplate</strong>:开屏广告是否使用模板</li>
 * <li><strong>splashAdSourceId</strong>:开屏广告广告位ID</li>
 * </ul>
 */
public final class AdDataOptions {
    private int type;
    private int platform;
    private String placementId;
    private String splashAppId;
    private String splashAppKey;
    private String splashUnitId;
    private String splashSlotId;
    private int splashOrientation;
    private String splashPlaceId;
    private boolean splashTemplate;
    private String splashAdSourceId;

    /**
     * 私有默认构造函数
     */
    private AdDataOptions() {

    }

    /**
     * Each field is copied from the builder; the strings are immutable, so nothing in the built
     * instance changes afterwards.
     */
    private AdDataOptions(Builder builder) {
        this.type = builder.type;
        this.platform = builder.platform;
        this.placementId = builder.placementId;
        this.splashAppId = builder.splashAppId;
        this.splashAppKey = builder.splashAppKey;
        this.splashUnitId = builder.splashUnitId;
        this.splashSlotId = builder.splashSlotId;
        this.splashOrientation = builder.splashOrientation;
        this.splashPlaceId = builder.splashPlaceId;
        this.splashTemplate = builder.splashTemplate;
        this.splashAdSourceId = builder.splashAdSourceId;

    }

    /**
     * 广告位ID
     *
     * @return 广告位ID
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 广告平台
     *
     * @return 广告平台,默认0
     */
    public int getPlatform() {
        // 0 unless setPlatform was called; the loader also maps unknown platform names to 0.
        return platform;
    }

    /**
     * 开屏广告广告位ID
     *
     * @return 开屏广告广告位ID
     */
    public String getSplashAdSourceId() {
        return splashAdSourceId;
    }

    /**
     * 应用ID,开屏使用
     *
     * @return 广告应用ID
     */
    public String getSplashAppId() {
        return splashAppId;
    }

    /**
     * 开屏应用KEY
     *
     * @return 开屏应用KEY
     */
    public String getSplashAppKey() {
        return splashAppKey;
    }

    /**
     * 开屏广告横向或竖向,默认竖向
     *
     * @return 开屏横向或竖向设置
     */
    public int getSplashOrientation() {
        // 1 unless set otherwise, which is the builder's default.
        return splashOrientation;
    }

    /**
     * 聚合平台ID
     *
     * @return 聚合平台id
     */
    public String getSplashPlaceId() {
        return splashPlaceId;
    }

    /**
     * 开屏广告广告位ID
     *
     * @return 开屏广告广告位ID
     */
    public String getSplashSlotId() {
        return splashSlotId;
    }

    /**
     * 是否使用模板广告
     *
     * @return 是否使用模板广告，默认true
     */
    public boolean getSplashTemplate() {
        // true unless set otherwise; the loader sets false for any text other than 'true'.
        return splashTemplate;
    }

    /**
     * 开屏广告位ID
     *
     * @return 开屏广告位ID
     */
    public String getSplashUnitId() {
        return splashUnitId;
    }

    /**
     * 广告类型
     *
     * @return 广告类型
     */
    public int getType() {
        return type;
    }

    /**
     * {@link AdDataOptions} 构建器
     */
    public static final class Builder {
        private int type;
        private int platform = 0;
        private String placementId;
        private String splashAppId;
        private String splashAppKey;
        private String splashUnitId;
        private String splashSlotId;
        /**
         * These defaults remain whenever an item in the configuration file has no element for
         * orientation or template.
         */
        private int splashOrientation = 1;
        private String splashPlaceId;
        private boolean splashTemplate = true;
        private String splashAdSourceId;

        private Builder() {

        }

        /**
         * The type is fixed here and has no setter, so neither update nor any other call can
         * change it.
         */
        public Builder(int type) {
            this.type = type;
        }

        /**
         * 构建实例
         *
         * @return {@link AdDataOptions}的实例
         */
        public AdDataOptions build() {
            // Each call creates a new instance, so one builder can produce several independent
            // options objects.
            return new AdDataOptions(this);
        }

        /**
         * 广告位ID
         *
         * @param placementId 广告位ID
         * @return {@link Builder}
         */
        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * 广告平台
         *
         * @param platform 广告平台
         * @return {@link Builder}
         */
        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }
        /**
         * 开屏广告广告位ID
         *
         * @param splashAdSourceId 开屏广告广告位ID
         * @return {@link Builder}
         */
        public Builder setSplashAdSourceId(String splashAdSourceId) {
            this.splashAdSourceId = splashAdSourceId;
            return this;
        }

        public Builder setSplashAppId(String splashAppId) {
            this.splashAppId = splashAppId;
            return this;
        }

        public Builder setSplashAppKey(String splashAppKey) {
            this.splashAppKey = splashAppKey;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setSplashPlaceId(String splashPlaceId) {
            this.splashPlaceId = splashPlaceId;
            return this;
        }

        public Builder setSplashSlotId(String splashSlotId) {
            this.splashSlotId = splashSlotId;
            return this;
        }

        public Builder setSplashTemplate(boolean splashTemplate) {
            this.splashTemplate = splashTemplate;
            return this;
        }

        public Builder setSplashUnitId(String splashUnitId) {
            this.splashUnitId = splashUnitId;
            return this;
        }

        /**
         * Every slot field is overwritten, with null or default values too if ext holds them, but
         * type and platform are left alone. For example, updating a builder with type 3 and
         * platform 102 from one with type 0 and platform 104 keeps 3 and 102. A null ext leaves
         * this builder unchanged.
         */
        public Builder update(Builder ext) {
            if (null != ext) {
                this.placementId = ext.placementId;
                this.splashAppId = ext.splashAppId;
                this.splashAppKey = ext.splashAppKey;
                this.splashUnitId = ext.splashUnitId;
                this.splashSlotId = ext.splashSlotId;
                this.splashOrientation = ext.splashOrientation;
                this.splashPlaceId = ext.splashPlaceId;
                this.splashTemplate = ext.splashTemplate;
                this.splashAdSourceId = ext.splashAdSourceId;
            }
            return this;
        }
    }
}
