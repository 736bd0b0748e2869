package com.selnovex.sdk.channel.http.model;

/**
 * The game's login page and the signed login data it reads.
 */
public class GameUrlData {
    public String uid;
    public String uname;
    public String sid;
    public String ts;
    public String sign;
    public String login_url;
}
