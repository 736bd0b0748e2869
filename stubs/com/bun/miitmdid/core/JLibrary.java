/*
 * Stand-in for the device-identifier SDK (com.bun.miitmdid), which is not served here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Loads the identifier SDK's native library; the stand-in has none to load.
 */
public final class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
