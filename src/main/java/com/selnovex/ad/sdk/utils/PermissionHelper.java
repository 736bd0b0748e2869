/*
 * Tracks runtime permission requests and reports when each one is fully granted or denied.
 * requestPermission stores a pending PermissionRequest under a key and starts the request through
 * PermissionUtils, passing the shared grant listener. Results from onRequestPermissionsResult
 * reach either permissionGrant or the deny listener, and each removes the requests it settles.
 * When the user returns from the settings screen, onResume rechecks every pending request. Pending
 * state lives in one process-wide singleton.
 */
package com.selnovex.ad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限请求
 */
public class PermissionHelper {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static PermissionHelper singleton;
    private final static String KEY_FIRST_REQUEST = "yj_first_request";

    private Context mContext;
    private PermissionUtils.PermissionGrant permissionGrant;
    private PermissionUtils.PermissionDeny permissionDeny;
    /**
     * Pending requests keyed by request key; a second request with the same key replaces the
     * first. ConcurrentHashMap lets the loops below remove entries through the iterator while
     * callbacks may add new ones.
     */
    private Map<String, PermissionRequest> permissionRequestMap;
    /**
     * Set by notifyStartSetting and cleared by the next onResume, so the recheck runs once per
     * trip to settings.
     */
    private boolean gotoSetting = false;

    private PermissionHelper(Context context) {
        // Only the application context is kept, so the activity passed to the first getInstance
        // call is not retained.
        mContext = context.getApplicationContext();
        permissionRequestMap = new ConcurrentHashMap<String, PermissionRequest>();
        //普通权限请求
        permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                // The granted permissions are ignored; permissionGrant rechecks each pending
                // request itself.
                PermissionHelper.this.permissionGrant(requestCode);
            }
        };
        //权限拒绝
        permissionDeny = new PermissionUtils.PermissionDeny() {
            @Override
            public void onPermissionDenied(int requestCode, PermissionUtils.Permission... permissions) {
                // Every pending request under the code ends: it is removed, then told of the
                // denied permissions, so a callback that asks again stores its new request.
                Iterator<Map.Entry<String, PermissionRequest>> iter = permissionRequestMap.entrySet().iterator();
                while (iter.hasNext()) {
                    PermissionRequest request = iter.next().getValue();
                    if (requestCode == request.requestCode) {
                        iter.remove();
                        if (null != request.permissionGrantedCallback) {
                            request.permissionGrantedCallback.onPermissionDenied(request.key, PermissionUtils.Permission.names(permissions));
                        }
                    }
                }
            }
        };
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static PermissionHelper getInstance(Context context) {
        synchronized (PermissionHelper.class) {
            if (singleton == null) {
                singleton = new PermissionHelper(context);
            }
        }
        return singleton;
    }

    /**
     * A negative requestCode matches every pending request, as used by onResume. A request is
     * removed only when all its permissions now check as granted and it has a callback; the rest
     * stay pending.
     */
    private void permissionGrant(int requestCode) {
        Iterator<Map.Entry<String, PermissionRequest>> iter = permissionRequestMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, PermissionRequest> entry = iter.next();
            PermissionRequest request = entry.getValue();
            // Each call rechecks every permission of the request.
            boolean result = request.getResult(mContext);
            if (result && null != request.permissionGrantedCallback
                    && (requestCode < 0 || requestCode == request.requestCode)) {
                request.permissionGrantedCallback.onPermissionGranted(request.key, request.permissionsArray);
                iter.remove();
            }
            // Logged for every pending entry, whether or not it was settled.
            Log.i("PermissionRequest:" + entry.getKey() + ", result:" + result);
        }
    }

    public boolean hasPermission(Context context, String permissions) {
        return PermissionUtils.checkSelfPermission(context, permissions) == PackageManager.PERMISSION_GRANTED;
    }

    void notifyStartSetting() {
        gotoSetting = true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {

        // With nothing pending, the result is dropped without calling PermissionUtils.
        if (null == permissionRequestMap || permissionRequestMap.size() == 0) {
            return;
        }

        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults,
                permissionGrant, permissionDeny);
    }

    public void onResume(Activity activity) {
        // Only runs after notifyStartSetting, and it passes -1 so that every pending request is
        // rechecked.
        if (!gotoSetting) {
            return;
        }
        gotoSetting = false;
        if (null == permissionRequestMap || permissionRequestMap.size() == 0) {
            return;
        }
        Log.d("Permission onResume, permissions length:" + permissionRequestMap.size());
        permissionGrant(-1);
    }


    public void requestPermission(Activity activity, PermissionGrantedCallback permissionGrantedCallback, String... permissions) {
        // A null key makes the other overload build one from the activity class and the
        // permissions.
        this.requestPermission(activity, null, permissionGrantedCallback, permissions);
    }

    public void requestPermission(Activity activity, String key, PermissionGrantedCallback permissionGrantedCallback, String... permissions) {
        if (TextUtils.isEmpty(key)) {
            // Example: the same activity class asking again for permissions with the same code
            // value gets the same key, so its new request replaces the old pending one.
            key = activity.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);
        }
        PermissionRequest request = new PermissionRequest(key, permissionGrantedCallback, permissions);
        // Stored before the request starts, so any grant or deny callback it triggers can find it.
        permissionRequestMap.put(key, request);
        // A single permission goes through the single-permission path, matching the per-permission
        // request code set in the constructor.
        if (request.permissions.length == 1) {
            PermissionUtils.requestPermission(activity, request.permissions[0], permissionGrant);
        } else {
            PermissionUtils.requestMultiPermissions(activity, permissionGrant,
                    PermissionUtils.Permission.names(request.permissions));
        }

    }

    /**
     * 权限申请成功结束回调
     */

    public interface PermissionGrantedCallback {


        void onPermissionGranted(String key, String... permissions);

        void onPermissionDenied(String key, String... deny);
    }


    /**
     * One pending request: its key, its permissions as Permission values and names, its callback
     * and the request code used to match results.
     */
    class PermissionRequest {
        private String key;
        public PermissionUtils.Permission[] permissions;
        private String[] permissionsArray;
        private int[] grantArray;
        public PermissionGrantedCallback permissionGrantedCallback;
        public int requestCode;

        /**
         * Java picks this constructor only when exactly one String is passed directly; a String
         * array, as in requestPermission, goes to the varargs constructor.
         */
        public PermissionRequest(String key, PermissionGrantedCallback permissionGrantedCallback, String permissions) {
            this(key, PermissionUtils.Permission.valuesOf(permissions), permissionGrantedCallback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback permissionGrantedCallback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), permissionGrantedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission permissions, PermissionGrantedCallback permissionGrantedCallback) {
            this(key, new PermissionUtils.Permission[]{permissions}, permissionGrantedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] permissions, PermissionGrantedCallback permissionGrantedCallback) {
            this.key = key;
            this.permissions = permissions;
            this.permissionGrantedCallback = permissionGrantedCallback;
            permissionsArray = PermissionUtils.Permission.names(permissions);
            // Sized to the permission list and filled by getResult with one check result per
            // permission.
            this.grantArray = new int[this.permissions.length];
            // All multi-permission requests share one code. A single-permission request uses that
            // permission's code so its grant matches only it.
            this.requestCode = PermissionUtils.MULTI_REQUEST_CODE;
            if (this.permissions.length == 1) {
                this.requestCode = this.permissions[0].getCode();
            }
        }

        public int[] getGrantArray() {
            return grantArray;
        }

        public String[] getPermissionsArray() {
            return permissionsArray;
        }

        /**
         * 返回权限结果，每个权限的检查结果保存在 grantArray 中
         */
        boolean getResult(Context context) {
            // The loop does not stop at the first denial, so grantArray always holds every
            // permission's result. With no permissions the result stays true.
            boolean result = true;
            int index = 0;
            for (PermissionUtils.Permission permission : permissions) {
                int grantResult = PermissionUtils.checkSelfPermission(context, permission.getPermission());
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
                this.grantArray[index] = grantResult;
                index++;
            }
            return result;
        }
    }
}
