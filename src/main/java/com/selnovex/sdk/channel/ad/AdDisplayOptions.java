/*
 * Holds ad display parameters in an immutable object assembled through the nested Builder. Callers
 * chain Builder setters, each storing one value and returning the same builder, then call build.
 * build copies every builder field into a new AdDisplayOptions through the private constructor.
 * Fields never set keep the builder defaults: adPlatform 0, adSceneId -1, other numbers 0, the
 * boolean false and references null. Splash-prefixed values sit beside the general size, container
 * and placement values and are read back through plain getters.
 */
package com.selnovex.sdk.channel.ad;

import android.view.ViewGroup;

public final class AdDisplayOptions {

    private int adHeight;
    private int adPlatform;
    private int adSceneId;
    private ViewGroup adViewGroup;
    private int adWidth;
    private ViewGroup.LayoutParams layoutParams;
    private String placementId;

    /**
     * Second group of values, all with the splash prefix, stored and returned exactly as the
     * builder received them.
     */
    private String splashAppId;
    private String splashAppKey;
    private String splashUnitId;
    private String splashSlotId;
    private int splashOrientation;
    private String splashPlaceId;
    private boolean splashTemplate;
    private String splashAdSourceId;

    /**
     * Private, so instances come only from Builder.build. Values are copied at that moment, so
     * later builder changes do not reach an already-built object. The ViewGroup and LayoutParams
     * fields hold the same object references the builder had.
     */
    private AdDisplayOptions(Builder builder) {
        this.placementId = builder.placementId;
        this.adPlatform = builder.adPlatform;
        this.adSceneId = builder.adSceneId;
        this.adViewGroup = builder.adViewGroup;
        this.layoutParams = builder.layoutParams;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.splashAppId = builder.splashAppId;
        this.splashAppKey = builder.splashAppKey;
        this.splashUnitId = builder.splashUnitId;
        this.splashSlotId = builder.splashSlotId;
        this.splashOrientation = builder.splashOrientation;
        this.splashPlaceId = builder.splashPlaceId;
        this.splashTemplate = builder.splashTemplate;
        this.splashAdSourceId = builder.splashAdSourceId;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * 0 when never set, the builder's explicit default.
     */
    public int getAdPlatform() {
        return adPlatform;
    }

    /**
     * Returns -1 when the builder never set a scene id, so an unset scene is distinct from scene
     * 0.
     */
    public int getAdSceneId() {
        return adSceneId;
    }

    /**
     * Null unless setAdViewGroup was called; otherwise it is the same container object the caller
     * passed in.
     */
    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    public int getAdWidth() {
        return adWidth;
    }

    /**
     * Null unless setLayoutParams was called.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSplashAdSourceId() {
        return splashAdSourceId;
    }

    public String getSplashAppId() {
        return splashAppId;
    }

    public String getSplashAppKey() {
        return splashAppKey;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public String getSplashPlaceId() {
        return splashPlaceId;
    }

    public String getSplashSlotId() {
        return splashSlotId;
    }

    /**
     * Uses the get prefix rather than is for a boolean; false when never set.
     */
    public boolean getSplashTemplate() {
        return splashTemplate;
    }

    public String getSplashUnitId() {
        return splashUnitId;
    }

    /**
     * Mutable collector for option values. It can be built several times, and each build yields an
     * independent snapshot of the values held at that time.
     */
    public static class Builder {

        private int adHeight;
        /**
         * Explicit defaults: scene -1 differs from Java's int default of 0, while every other
         * field starts at 0, false or null.
         */
        private int adPlatform = 0;
        private int adSceneId = -1;
        private ViewGroup adViewGroup;
        private int adWidth;
        private ViewGroup.LayoutParams layoutParams;
        private String placementId;

        private String splashAppId;
        private String splashAppKey;
        private String splashUnitId;
        private String splashSlotId;
        private int splashOrientation;
        private String splashPlaceId;
        private boolean splashTemplate;
        private String splashAdSourceId;

        public Builder() {
        }

        /**
         * Presets the placement id; the no-argument constructor leaves it null until
         * setPlacementId is called.
         */
        public Builder(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Equivalent to new Builder(), so placementId starts null.
         */
        public static Builder createDefaultBuilder() {
            return new Builder();
        }

        public AdDisplayOptions build() {
            return new AdDisplayOptions(this);
        }

        /**
         * Each setter overwrites the stored value without range or null checks and returns this
         * for chaining. For example, new Builder("p").setAdWidth(300).setAdHeight(250).build()
         * gives width 300 and height 250.
         */
        public Builder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public Builder setAdPlatform(int adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public Builder setAdSceneId(int adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        public Builder setAdViewGroup(ViewGroup adViewGroup) {
            this.adViewGroup = adViewGroup;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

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

        /**
         * The parameter is named orientation, but the value lands in splashOrientation and is read
         * back by getSplashOrientation; it stays 0 if never set.
         */
        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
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

    }
}
