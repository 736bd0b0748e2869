package com.selnovex.sdk.channel.http.impl;

public class GamePlayerRequest extends BaseRequest<Object> {

    public GamePlayerRequest(int channelId, int gameVersion) {
        super(103, "/channel/player", Object.class, channelId, gameVersion);
    }

    public GamePlayerRequest addParams(String uid, String playerId, String serverId, String roleId, String roleName,
                                       String deviceId) {
        params.put("uid", uid);
        params.put("player_id", playerId);
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("device_id", deviceId);
        return this;
    }
}
