/*
 * Login verification, code 101 to /channel/login; it sends the raw login result as raw plus the
 * uid, and its data parses as Object.
 */
package com.selnovex.sdk.channel.http.impl;

public class LoginAuthRequest extends BaseRequest<Object> {

    public LoginAuthRequest(int channelId, int gameVersion) {
        super(101, "/channel/login", Object.class, channelId, gameVersion);
    }

    public LoginAuthRequest addParams(String rawResult, String uid) {
        params.put("raw", rawResult);
        params.put("uid", uid);
        return this;
    }
}
