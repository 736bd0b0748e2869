/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.b;

/**
 * A sign-in result.
 */
public class ShunChenLoginBean {
    private final boolean suc;
    private final String suid;
    private final String username;
    private final String token;

    public ShunChenLoginBean(boolean suc, String suid, String username, String token) {
        this.suc = suc;
        this.suid = suid;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSuid() {
        return suid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
