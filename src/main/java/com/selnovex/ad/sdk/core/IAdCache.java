/*
 * Every read and write takes a Context along with the key. getBoolean returns a boxed Boolean,
 * unlike getInt's int, and the generic get falls back to defValue.
 */
package com.selnovex.ad.sdk.core;

import android.content.Context;

/**
 * Key-value storage of the ad SDK.
 */
public interface IAdCache {
    Boolean getBoolean(Context context, String key);

    int getInt(Context context, String key);

    String getString(Context context, String key);

    void remove(Context context, String key);

    int getCacheType();

    <T> T get(Context context, String key, T defValue);

    <T> void save(Context context, String key, T value);
}
