package com.selnovex.sdk.channel.entity;

/**
 * Login result: the channel's uid (prefixed once it reaches the game), name and token, and the raw
 * data sent to the server for verification.
 */
public class LoginCallbackData extends BaseCallbackData {
    public String uid;
    public String uname;
    public String token;
    public String rawResult;

    public LoginCallbackData() {
        this(0, null);
    }

    public LoginCallbackData(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
