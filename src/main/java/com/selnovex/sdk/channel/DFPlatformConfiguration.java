/*
 * Read-only holder for extra SDK settings: context, ad app id and key, channel, sub-channel and a
 * map of custom data. Values are collected on Builder and copied once through the private
 * constructor, so build() is the only way to create an instance. Any field left unset reads back
 * as null.
 */
package com.selnovex.sdk.channel;

import android.content.Context;

import java.util.Map;

/**
 * SDK额外配置信息
 **/
public final class DFPlatformConfiguration {

    private Context context;
    private String adAppId;
    private String adAppKey;
    /**
     * Stored by reference, so later changes to the map given to the builder show through
     * getExtensionData.
     */
    private Map<String, Object> extensionMap;
    private String channel;
    private String subChannel;

    private DFPlatformConfiguration(Builder builder) {
        this.context = builder.context;
        this.adAppId = builder.adAppId;
        this.adAppKey = builder.adAppKey;
        this.channel = builder.channel;
        this.subChannel = builder.subChannel;
        this.extensionMap = builder.extensionMap;
    }

    /**
     * 获取广告AppID
     *
     * @return AppID
     */
    public String getAdAppId() {
        return adAppId;
    }

    /**
     * 获取广告AppKey
     *
     * @return AppKey
     */
    public String getAdAppKey() {
        return adAppKey;
    }

    /**
     * 获取渠道编号
     *
     * @return 如无则为null
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取用户自定义数据
     *
     * @return 数据
     */
    public Map<String, Object> getExtensionData() {
        return extensionMap;
    }

    /**
     * 获取子渠道标识
     *
     * @return 如无则为null
     */
    public String getSubChannel() {
        return subChannel;
    }

    public static class Builder {
        private Context context;
        private String adAppId;
        private String adAppKey;
        private Map<String, Object> extensionMap;
        private String channel;
        private String subChannel;

        /**
         * Kept private so outside code must use the constructor that takes a context.
         */
        private Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public DFPlatformConfiguration build() {
            return new DFPlatformConfiguration(this);
        }

        /**
         * Copies every field of an existing configuration, including its context and the same map,
         * into this builder; a null argument leaves the builder unchanged. For example, new
         * Builder(ctx).clone(old).setChannel("x").build() matches old, including old's context in
         * place of ctx, except for the channel.
         */
        public Builder clone(DFPlatformConfiguration configuration) {
            if (configuration != null) {
                this.context = configuration.context;
                this.adAppId = configuration.adAppId;
                this.adAppKey = configuration.adAppKey;
                this.channel = configuration.channel;
                this.subChannel = configuration.subChannel;
                this.extensionMap = configuration.extensionMap;
            }
            return this;
        }

        public Builder setAdAppId(String value) {
            adAppId = value;
            return this;
        }

        public Builder setAdAppKey(String value) {
            adAppKey = value;
            return this;
        }

        /**
         * Sets the map that getExtensionData returns.
         */
        public Builder setAdExtensionData(Map<String, Object> value) {
            extensionMap = value;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }
    }
}
