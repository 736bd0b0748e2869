package com.selnovex.ad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests for PermissionHelper. A single permission is requested under its own
 * code, several together under MULTI_REQUEST_CODE.
 */
public final class PermissionUtils {

    static final int MULTI_REQUEST_CODE = 100;

    private PermissionUtils() {
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode, Permission... permissions);
    }

    public interface PermissionDeny {
        void onPermissionDenied(int requestCode, Permission... permissions);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static void requestPermission(Activity activity, Permission permission, PermissionGrant grant) {
        request(activity, permission.getCode(), grant, permission.getPermission());
    }

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String... permissions) {
        request(activity, MULTI_REQUEST_CODE, grant, permissions);
    }

    /**
     * Asks only for the missing permissions; when none is missing the grant is reported at once.
     */
    private static void request(Activity activity, int requestCode, PermissionGrant grant, String... permissions) {
        String[] missing = Util.missingPermissions(activity, permissions);
        if (missing.length == 0) {
            grant.onPermissionGranted(requestCode, Permission.subValues(permissions));
        } else {
            activity.requestPermissions(missing, requestCode);
        }
    }

    /**
     * Reports the granted permissions to grant and, when a deny callback is given, the refused
     * ones to deny.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant, PermissionDeny deny) {
        List<Permission> granted = new ArrayList<>();
        List<Permission> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied)
                    .add(Permission.valuesOf(permissions[i]));
        }
        if (!granted.isEmpty() && grant != null) {
            grant.onPermissionGranted(requestCode, granted.toArray(new Permission[0]));
        }
        if (!denied.isEmpty() && deny != null) {
            deny.onPermissionDenied(requestCode, denied.toArray(new Permission[0]));
        }
    }

    /**
     * A permission name with the request code it is asked under when asked alone (256 to 511, so
     * never MULTI_REQUEST_CODE).
     */
    public static final class Permission {
        private final String permission;

        private Permission(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }

        public int getCode() {
            return 0x100 | (permission.hashCode() & 0xFF);
        }

        public static Permission valuesOf(String permission) {
            return new Permission(permission);
        }

        public static Permission[] subValues(String... permissions) {
            Permission[] values = new Permission[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                values[i] = valuesOf(permissions[i]);
            }
            return values;
        }

        public static String[] names(Permission... permissions) {
            String[] names = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                names[i] = permissions[i].permission;
            }
            return names;
        }

        /**
         * Identifies a set of permission names, in order.
         */
        public static int code(String... permissions) {
            return Arrays.hashCode(permissions);
        }
    }
}
