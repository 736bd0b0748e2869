package com.selnovex.sdk.channel.http;

/**
 * The channel server's answer: code 0 means success.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
