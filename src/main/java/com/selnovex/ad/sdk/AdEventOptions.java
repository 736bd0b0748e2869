/*
 * Carries the player, role, order and ad details attached to an ad-related event as an object with
 * getters but no setters. The nested Builder collects values through chained setters, and build()
 * hands the builder to the private constructor, which copies each of the ten fields once.
 * Builder.clone seeds a builder from an existing instance, so a caller can change a few fields and
 * build a new object while the original stays as it was.
 */
package com.selnovex.ad.sdk;

public final class AdEventOptions {

    private String userId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serviceId;
    private String orderId;
    private long amount;
    private String productId;
    private String productName;
    private int adType;

    private AdEventOptions() {
    }

    /**
     * Copies the builder field by field, so setter calls made on the same Builder after build() do
     * not reach an object already built.
     */
    private AdEventOptions(Builder builder) {
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.serviceId = builder.serviceId;
        this.orderId = builder.orderId;
        this.amount = builder.amount;
        this.productId = builder.productId;
        this.productName = builder.productName;
        this.adType = builder.adType;
    }

    public int getAdType() {
        return adType;
    }

    public long getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Fields left unset keep Java defaults: null for the strings and 0 for roleLevel, amount and
     * adType. build() validates nothing, so an untouched builder yields an object of nulls and
     * zeros.
     */
    public static class Builder {

        private String userId;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private String serviceId;
        private String orderId;
        private long amount;
        private String productId;
        private String productName;
        private int adType;

        /**
         * Each call creates a new instance from the current builder state, so one builder can
         * produce several objects; build(), then setOrderId("B"), then build() gives two objects
         * that differ only in orderId.
         */
        public AdEventOptions build() {
            return new AdEventOptions(this);
        }

        /**
         * Overwrites every field of this builder with the values from options, including fields
         * set earlier, and returns this same builder rather than a new one. Passing null throws
         * NullPointerException on the first field read.
         */
        public Builder clone(AdEventOptions options) {
            this.userId = options.userId;
            this.roleId = options.roleId;
            this.roleName = options.roleName;
            this.roleLevel = options.roleLevel;
            this.serviceId = options.serviceId;
            this.orderId = options.orderId;
            this.amount = options.amount;
            this.productId = options.productId;
            this.productName = options.productName;
            this.adType = options.adType;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAmount(long amount) {
            this.amount = amount;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
