/*
 * Order request, code 102 to /channel/order, whose answer's data is CreateOrderData. addParams
 * adds the order id, the amount and the shared player fields, and returns this so execute can be
 * chained.
 */
package com.selnovex.sdk.channel.http.impl;

import com.selnovex.sdk.channel.http.model.CreateOrderData;

public class GameOrderRequest extends BaseRequest<CreateOrderData> {

    public GameOrderRequest(int channelId, int gameVersion) {
        super(102, "/channel/order", CreateOrderData.class, channelId, gameVersion);
    }

    public GameOrderRequest addParams(String orderId, long amount, String uid, String playerId, String serverId,
                                      String roleId, String roleName, String deviceId) {
        params.put("order_id", orderId);
        params.put("amount", amount);
        putPlayer(uid, playerId, serverId, roleId, roleName, deviceId);
        return this;
    }
}
