package com.selnovex.ad.sdk;

/**
 * Result of DFAdApi.realNameAuth: 0 failed, 1 passed, 2 cancelled, 3 not needed or status unknown.
 */
public interface RealNameAuthCallback {
    void onAuthResult(int code);
}
