/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here: it "loads"
 * and "plays" a rewarded video without network or video, calling back on the main thread.
 */
package com.bytedance.sdk.openadsdk;

/**
 * What to load: the code id (placement) of the ad.
 */
public final class AdSlot {

    private final String codeId;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
