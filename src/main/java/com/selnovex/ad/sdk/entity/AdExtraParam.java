/*
 * Holds a fixed set of load options (orientation, template flag, timeout and delay) that only the
 * nested Builder can fill in. Builder.createBuilder seeds a new builder from an existing instance,
 * so a caller can change a few options and build a second object while the first stays unchanged.
 */
package com.selnovex.ad.sdk.entity;

public final class AdExtraParam {
    private int orientation;
    private boolean template;
    private int timeout;
    private int delayMillis;

    /**
     * An instance made through this constructor has every option at 0 or false, unlike the
     * builder's orientation default of 1.
     */
    private AdExtraParam() {
    }

    AdExtraParam(Builder builder) {
        this.orientation = builder.orientation;
        this.template = builder.template;
        this.timeout = builder.timeout;
        this.delayMillis = builder.delayMillis;
    }

    /**
     * The stored value is an int, and returning long only widens it, so the range is still that of
     * int.
     */
    public long getDelayMillis() {
        return delayMillis;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getTemplate() {
        return template;
    }

    public int getTimeout() {
        return timeout;
    }

    public static class Builder {
        private int orientation = 1;
        private boolean template;
        private int timeout;
        private int delayMillis;

        /**
         * A null param yields a plain builder with the defaults: orientation 1, timeout and delay
         * 0, template false.
         */
        public static Builder createBuilder(AdExtraParam param) {
            Builder builder = new Builder();
            if (param != null) {
                builder.orientation = param.orientation;
                builder.template = param.template;
                builder.timeout = param.timeout;
                builder.delayMillis = param.delayMillis;
            }
            return builder;
        }

        public AdExtraParam build() {
            return new AdExtraParam(this);
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setTemplate(boolean template) {
            this.template = template;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
    }

    /**
     * AdExtraParam does not override toString, so this returns the Object form of class name and
     * hash code rather than the option values.
     */
    public String printInfo(){
       return toString();
    }
}
