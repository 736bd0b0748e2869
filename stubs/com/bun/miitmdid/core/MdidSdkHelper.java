/*
 * Stand-in for the device-identifier SDK (com.bun.miitmdid), which is not served here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * No device here offers an OAID: every call reports "not supported" to the listener.
 */
public final class MdidSdkHelper {

    /**
     * Returned by InitSdk when the device offers no identifier.
     */
    public static final int NOT_SUPPORTED = 1;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return NOT_SUPPORTED;
    }
}
