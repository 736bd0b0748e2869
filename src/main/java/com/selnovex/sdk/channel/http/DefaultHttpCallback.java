/*
 * Drops failed answers silently, including the null result of a request that got no readable
 * answer. Subclasses implement only onSuccess.
 */
package com.selnovex.sdk.channel.http;

/**
 * Passes on only answers with code 0.
 */
public abstract class DefaultHttpCallback implements IHttpCallback {

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result != null && result.code == 0) {
            onSuccess(requestCode, result);
        }
    }

    public abstract void onSuccess(int requestCode, HttpResult httpResult);
}
