/*
 * Produces one server result synchronously; HttpRequestTask calls it on a worker thread and turns
 * any thrown exception into a null result.
 */
package com.selnovex.ad.sdk.http;

public interface IHttpRequest {
    HttpResult getResult() throws Exception;
}
