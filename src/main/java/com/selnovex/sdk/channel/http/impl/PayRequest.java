/*
 * Payment request, code 104 to /channel/pay, sending the order id and pay type; the answer's
 * PayData carries a payment URL and a referer.
 */
package com.selnovex.sdk.channel.http.impl;

import com.selnovex.sdk.channel.http.model.PayData;

public class PayRequest extends BaseRequest<PayData> {

    public PayRequest(int channelId, int gameVersion) {
        super(104, "/channel/pay", PayData.class, channelId, gameVersion);
    }

    public PayRequest addParams(String orderId, String payType) {
        params.put("order_id", orderId);
        params.put("pay_type", payType);
        return this;
    }
}
