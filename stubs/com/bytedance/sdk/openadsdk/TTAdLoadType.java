/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here: it "loads"
 * and "plays" a rewarded video without network or video, calling back on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
