/*
 * Pay answer data: a payment page URL and a referer value.
 */
package com.selnovex.sdk.channel.http.model;

public class PayData {
    public String payUrl;
    public String referer;
}
