package com.selnovex.ad.sdk.http;

/**
 * Receives a request's action code and result (null when the request failed) on the main thread.
 */
public interface IHttpCallback<T extends HttpResult> {
    void onResult(int requestCode, T result);
}
