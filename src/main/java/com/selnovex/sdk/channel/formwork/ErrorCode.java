/*
 * Fixed result codes, each with an English message: zero means success, and negative values mean
 * not initialized, not logged in or an invalid parameter.
 */
package com.selnovex.sdk.channel.formwork;

public enum ErrorCode {
    SUCCESS(0, "success"),
    UNINITIALIZED(-1, "the channel is not initialized"),
    NOT_LOGGED(-2, "the user is not logged in"),
    INVALID_PARAM(-3, "invalid parameter");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
