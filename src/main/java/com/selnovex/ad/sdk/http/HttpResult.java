package com.selnovex.ad.sdk.http;

/**
 * The ad server's answer: ret 200 means success.
 */
public class HttpResult<T> {
    public int ret;
    public String msg;
    public T data;
}
