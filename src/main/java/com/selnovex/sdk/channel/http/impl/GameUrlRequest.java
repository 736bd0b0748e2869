package com.selnovex.sdk.channel.http.impl;

import com.selnovex.sdk.channel.http.model.GameUrlData;

/**
 * Asks for the game's login page; an answer comes back under request code 105.
 */
public class GameUrlRequest extends BaseRequest<GameUrlData> {

    public GameUrlRequest(int channelId, int gameVersion, String uid, String uname, String sid) {
        super(105, "/channel/game_url", GameUrlData.class, channelId, gameVersion);
        params.put("uid", uid);
        params.put("uname", uname);
        params.put("sid", sid);
    }
}
