/*
 * Holds an error code and message built through a Builder and formats them for output, or returns
 * a preformatted message instead when one was given.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

public class ErrorInfo {
    private String errCode;
    private String errMsg;
    private String outputErrorMsg;

    private ErrorInfo() {
    }

    ErrorInfo(Builder builder) {
        this.errCode = builder.errCode;
        this.errMsg = builder.errMsg;
        this.outputErrorMsg = builder.outputErrorMsg;
    }

    public String getCode() {
        return errCode;
    }

    public String getDesc() {
        return errMsg;
    }

    /**
     * When outputErrorMsg is null or empty, this formats code and message. The default code 100
     * with no message gives code:[100], msg:[null], since %s prints null as the text null.
     */
    public String printErrorInfo() {

        if (TextUtils.isEmpty(outputErrorMsg)) {
            return String.format("code:[%s], msg:[%s]", errCode, errMsg);
        }

        return outputErrorMsg;
    }

    public static class Builder {

        /**
         * Default code used when setErrCode is never called; setErrCode(null) replaces it with
         * null.
         */
        private String errCode = "100";
        private String errMsg;
        private String outputErrorMsg;

        public ErrorInfo build() {
            return new ErrorInfo(this);
        }

        public Builder setErrCode(String errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder setOutputErrorMsg(String outputErrorMsg) {
            this.outputErrorMsg = outputErrorMsg;
            return this;
        }
    }
}
