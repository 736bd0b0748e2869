package com.selnovex.sdk.channel.entity;

/**
 * Player data the game reports; eventType is set from the upload call's type.
 */
public class GamePlayerInfo {
    public int eventType;
    public String playerId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public long roleCreateTime;
}
