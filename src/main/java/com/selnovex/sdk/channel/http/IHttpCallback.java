package com.selnovex.sdk.channel.http;

/**
 * Receives a request's result on the main thread: the request's code and the server's answer, or
 * -1 and null when no answer could be read.
 */
public interface IHttpCallback<T> {
    void onResult(int requestCode, HttpResult<T> result);
}
