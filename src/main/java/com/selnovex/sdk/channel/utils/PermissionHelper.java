package com.selnovex.sdk.channel.utils;

import android.content.Context;

/**
 * Checks and requests runtime permissions for the channel SDK.
 */
public final class PermissionHelper {

    private static PermissionHelper instance;
    private int lastRequestCode;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public int getLastRequestCode() {
        return lastRequestCode;
    }

    public boolean checkPermission(Context context, String... permissions) {
        return com.selnovex.ad.sdk.utils.Util.checkPermissions(context, permissions);
    }

    /**
     * Opens the ad SDK's permission screen for the missing permissions. Its result does not come
     * back to the callbacks: the caller checks again later, as the ad SDK does on resume.
     */
    public int requestPermission(Context context, int requestCode, PermissionGrantCallback grantCallback,
                                 PermissionDenyCallback denyCallback, String... permissions) {
        lastRequestCode = requestCode;
        com.selnovex.ad.sdk.utils.Util.requestPermission(context, permissions);
        return requestCode;
    }

    public interface PermissionGrantCallback {
        void onPermissionGranted(int requestCode, String... permissionName);
    }

    public interface PermissionDenyCallback {
        void onPermissionDenied(int requestCode, String... permissionName);
    }
}
