/*
 * Player-data upload, code 103 to /channel/player. addParams sends only the shared player fields,
 * and the answer's data parses as a plain Object.
 */
package com.selnovex.sdk.channel.http.impl;

public class GamePlayerRequest extends BaseRequest<Object> {

    public GamePlayerRequest(int channelId, int gameVersion) {
        super(103, "/channel/player", Object.class, channelId, gameVersion);
    }

    public GamePlayerRequest addParams(String uid, String playerId, String serverId, String roleId, String roleName,
                                       String deviceId) {
        putPlayer(uid, playerId, serverId, roleId, roleName, deviceId);
        return this;
    }
}
