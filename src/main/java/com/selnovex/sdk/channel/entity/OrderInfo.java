package com.selnovex.sdk.channel.entity;

/**
 * A game order. The amount is in fen (1/100 yuan).
 */
public class OrderInfo {
    public String orderId;
    public long amount;
    public String productId;
    public String productName;
    public String playerId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
}
