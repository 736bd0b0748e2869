/*
 * Describes one ad and the source that served it: type, network and placement ids, eCPM, revenue,
 * currency, scenario reward and channel data, plus a free-form extras map. Values are set on the
 * nested Builder and copied field by field into the object by the package-private constructor,
 * which AdStatusInfo and AdDownloadInfo also reach through super. After construction the object
 * exposes only getters. getAdFormat falls back to a name computed from typeId, and printAdInfo
 * falls back to toString when no preformatted output text was set.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

import java.util.Map;

public class AdInfo {

    private String adProductName;
    /**
     * Keeps the builder this object was made from; the builder stays mutable, so later setter
     * calls change it but not the fields already copied here.
     */
    private Builder builder;

    /**
     * Package-private rather than private, so code in the same package can read or change it
     * directly, as it can isHeaderBiddingAdsource below.
     */
    boolean isRefresh;
    private int typeId;                // 广告信息所属的广告类型的id

    private int networkFirmId; //当前的广告商id
    private String networkPlacementId; //广告商广告位id
    private String adsourceId;
    private int adsourceIndex;
    private double ecpm;
    boolean isHeaderBiddingAdsource;

    private String showId;
    /**
     * Boxed Double, so it stays null when never set, unlike ecpm, which defaults to 0.0.
     */
    private Double publisherRevenue;
    private String currency;
    private String country;
    private String placementId;
    private String adFormat;
    private String ecpmPrecision; //ecpm的精度
    private String adNetworkType;
    private int ecpmLevel;
    private int segmentId;
    private String scenarioId;
    private String scenarioRewardName;
    private int scenarioRewardNumber;
    private String subChannel;
    private String channel;
    private String customRule;
    /**
     * Holds the same map reference the builder was given, not a copy, so changes made to that map
     * after build are visible through getExtInfoMap.
     */
    private Map<String, Object> extInfoMap;
    /**
     * Preformatted text that printAdInfo returns in place of toString when it is non-empty.
     */
    private String outputInfo;

    /**
     * Private, so outside code cannot create an AdInfo without a Builder.
     */
    private AdInfo() {

    }

    /**
     * Package-private, so callers outside this package create instances through Builder.build,
     * while subclasses pass their builder to super. A null builder throws NullPointerException at
     * the first field read. Every field is copied now, so setter calls on the builder afterwards
     * do not reach this object.
     */
    AdInfo(Builder builder) {
        this.builder = builder;
        this.adProductName = builder.adProductName;
        this.typeId = builder.typeId;

        this.isRefresh = builder.isRefresh;

        this.networkFirmId = builder.networkFirmId;
        this.networkPlacementId = builder.networkPlacementId;
        this.adsourceId = builder.adsourceId;
        this.adsourceIndex = builder.adsourceIndex;

        this.ecpm = builder.ecpm;

        this.ecpmPrecision = builder.ecpmPrecision;
        this.currency = builder.currency;
        this.isHeaderBiddingAdsource = builder.isHeaderBiddingAdsource;
        this.showId = builder.showId;
        this.publisherRevenue = builder.publisherRevenue;
        this.country = builder.country;
        this.placementId = builder.placementId;
        this.adFormat = builder.adFormat;

        this.adNetworkType = builder.adNetworkType;
        this.ecpmLevel = builder.ecpmLevel;
        this.segmentId = builder.segmentId;
        this.scenarioId = builder.scenarioId;
        this.scenarioRewardName = builder.scenarioRewardName;
        this.scenarioRewardNumber = builder.scenarioRewardNumber;
        this.subChannel = builder.subChannel;
        this.channel = builder.channel;
        this.customRule = builder.customRule;
        this.extInfoMap = builder.extInfoMap;
        this.outputInfo = builder.outputInfo;
    }

    /**
     * Returns the explicit format when one was set, otherwise the name derived from typeId. For
     * example, adFormat null with typeId 2 gives banner, while adFormat "interstitial" with typeId
     * 4 still gives interstitial because the explicit value wins.
     */
    public String getAdFormat() {

        // TextUtils.isEmpty is true for both null and the empty string, so setAdFormat("") also
        // triggers the fallback.
        if (TextUtils.isEmpty(adFormat)) {
            return getTypeName();
        }

        return adFormat;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getAdProductName() {
        return adProductName;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getAdsourceIndex() {
        return adsourceIndex;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomRule() {
        return customRule;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    /**
     * Returns the stored map itself, which is null if setExtInfoMap was never called; callers that
     * modify it change what this object reports.
     */
    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }


    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns null when no revenue was set, so unboxing the result into a double throws
     * NullPointerException.
     */
    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    public int getScenarioRewardNumber() {
        return scenarioRewardNumber;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public String getShowId() {
        return showId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Maps typeId 0 to 5 to fixed format names, and any other value, including negatives, gives
     * unknown. The builder's typeId defaults to 0, so an AdInfo built without setTypeId reports
     * rewarded_video, not unknown.
     */
    public String getTypeName() {

        switch (typeId) {
            case 0:
                return "rewarded_video";
            case 1:
                return "interstitial";
            case 2:
                return "banner";
            case 3:
                return "splash";
            case 4:
                return "native";
            case 5:
                return "full_video";
            default:
                return "unknown";
        }
    }

    public boolean isHeaderBiddingAdsource() {
        return isHeaderBiddingAdsource;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Prefers the preformatted outputInfo; when it is null or empty, the full field dump from
     * toString is returned instead.
     */
    public String printAdInfo() {
        if (TextUtils.isEmpty(outputInfo)) {
            return toString();
        }
        return outputInfo;
    }

    /**
     * Lists the stored fields except typeId, isRefresh and the builder. It shows adFormat raw, so
     * an unset format prints as 'null' rather than as the fallback name from getAdFormat.
     */
    @Override
    public String toString() {
        return "AdInfo{" +
                "adProductName='" + adProductName + '\'' +
                ", networkFirmId=" + networkFirmId +
                ", adsourceId='" + adsourceId + '\'' +
                ", adsourceIndex=" + adsourceIndex +
                ", ecpm=" + ecpm +
                ", isHeaderBiddingAdsource=" + isHeaderBiddingAdsource +
                ", showId='" + showId + '\'' +
                ", publisherRevenue=" + publisherRevenue +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", placementId='" + placementId + '\'' +
                ", adFormat='" + adFormat + '\'' +
                ", ecpmPrecision='" + ecpmPrecision + '\'' +
                ", adNetworkType='" + adNetworkType + '\'' +
                ", networkPlacementId='" + networkPlacementId + '\'' +
                ", ecpmLevel=" + ecpmLevel +
                ", segmentId=" + segmentId +
                ", scenarioId='" + scenarioId + '\'' +
                ", scenarioRewardName='" + scenarioRewardName + '\'' +
                ", scenarioRewardNumber=" + scenarioRewardNumber +
                ", subChannel='" + subChannel + '\'' +
                ", channel='" + channel + '\'' +
                ", customRule='" + customRule + '\'' +
                ", extInfoMap=" + extInfoMap +
                ", outputInfo='" + outputInfo + '\'' +
                '}';
    }

    /**
     * Mutable collector for every AdInfo field; each setter stores its argument and returns the
     * same builder so calls can be chained. Unset fields keep Java defaults: null for the strings,
     * the map and publisherRevenue, 0 for the numbers and false for the flags.
     */
    public static class Builder {
        private String adProductName;
        private int typeId;

        private boolean isRefresh;

        private int networkFirmId;
        private String networkPlacementId;
        private String adsourceId;
        private int adsourceIndex;
        private double ecpm;
        /**
         * Package-private, unlike its neighbours, so same-package code can set it without calling
         * setHeaderBiddingAdsource.
         */
        boolean isHeaderBiddingAdsource;
        private String showId;
        private Double publisherRevenue;
        private String currency;
        private String country;
        private String placementId;
        private String adFormat;
        private String ecpmPrecision;
        private String adNetworkType;
        private int ecpmLevel;
        private int segmentId;
        private String scenarioId;
        private String scenarioRewardName;
        private int scenarioRewardNumber;
        private String subChannel;
        private String channel;
        private String customRule;
        private Map<String, Object> extInfoMap;
        private String outputInfo;

        /**
         * Each call makes a new AdInfo from the builder's current values, so one builder can
         * produce several objects that differ only by the setters called in between, and all of
         * them keep a reference to this same builder.
         */
        public AdInfo build() {
            return new AdInfo(this);
        }

        public Builder setAdFormat(String adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public Builder setAdNetworkType(String adNetworkType) {
            this.adNetworkType = adNetworkType;
            return this;
        }

        public Builder setAdProductName(String adProductName) {
            this.adProductName = adProductName;
            return this;
        }

        public Builder setAdsourceId(String adsourceId) {
            this.adsourceId = adsourceId;
            return this;
        }

        public Builder setAdsourceIndex(int adsourceIndex) {
            this.adsourceIndex = adsourceIndex;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setCustomRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        public Builder setEcpm(double ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder setEcpmLevel(int ecpmLevel) {
            this.ecpmLevel = ecpmLevel;
            return this;
        }

        public Builder setEcpmPrecision(String ecpmPrecision) {
            this.ecpmPrecision = ecpmPrecision;
            return this;
        }

        /**
         * Stores the reference as given; neither this setter nor the AdInfo constructor makes a
         * copy.
         */
        public Builder setExtInfoMap(Map<String, Object> extInfoMap) {
            this.extInfoMap = extInfoMap;
            return this;
        }

        public Builder setHeaderBiddingAdsource(boolean headerBiddingAdsource) {
            isHeaderBiddingAdsource = headerBiddingAdsource;
            return this;
        }


        public Builder setNetworkFirmId(int networkFirmId) {
            this.networkFirmId = networkFirmId;
            return this;
        }

        public Builder setNetworkPlacementId(String networkPlacementId) {
            this.networkPlacementId = networkPlacementId;
            return this;
        }

        public Builder setOutputInfo(String outputInfo) {
            this.outputInfo = outputInfo;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Accepts null, in which case getPublisherRevenue returns null.
         */
        public Builder setPublisherRevenue(Double publisherRevenue) {
            this.publisherRevenue = publisherRevenue;
            return this;
        }


        public Builder setRefresh(boolean refresh) {
            isRefresh = refresh;
            return this;
        }

        public Builder setScenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder setScenarioRewardName(String scenarioRewardName) {
            this.scenarioRewardName = scenarioRewardName;
            return this;
        }

        public Builder setScenarioRewardNumber(int scenarioRewardNumber) {
            this.scenarioRewardNumber = scenarioRewardNumber;
            return this;
        }

        public Builder setSegmentId(int segmentId) {
            this.segmentId = segmentId;
            return this;
        }

        public Builder setShowId(String showId) {
            this.showId = showId;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        /**
         * Values outside 0 to 5 are kept as they are and make getTypeName return unknown.
         */
        public Builder setTypeId(int typeId) {
            this.typeId = typeId;
            return this;
        }
    }
}
