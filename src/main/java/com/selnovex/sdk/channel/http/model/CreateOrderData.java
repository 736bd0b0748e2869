package com.selnovex.sdk.channel.http.model;

public class CreateOrderData {
    /**
     * 1 routes the payment through PayDialog instead of the channel SDK.
     */
    public int changePay;
}
