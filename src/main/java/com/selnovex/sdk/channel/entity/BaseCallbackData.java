package com.selnovex.sdk.channel.entity;

/**
 * Result data handed to SDKCallback listeners.
 */
public class BaseCallbackData {
    public int errCode;
    public String errMsg;

    public BaseCallbackData(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
