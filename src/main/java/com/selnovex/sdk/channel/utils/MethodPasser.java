package com.selnovex.sdk.channel.utils;

/**
 * Hands a result back to the caller of an asynchronous method.
 */
public interface MethodPasser {
    void onPass(Object... obj);
}
