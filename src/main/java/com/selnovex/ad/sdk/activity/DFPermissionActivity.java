package com.selnovex.ad.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.PermissionHelper;

/**
 * Requests the permissions passed in the intent and finishes once they are granted, or once the
 * user chose not to be asked again. Subclasses override onPermissionGranted to act on the result.
 */
public class DFPermissionActivity extends Activity {

    public static final String KEY_PERMISSION_LIST = "permission_list";
    public static final String KEY_REQUEST_CODE = "request_code";
    private PermissionHelper.PermissionGrantedCallback permissionGrant = new PermissionHelper.PermissionGrantedCallback() {
        @Override
        public void onPermissionDenied(String tag, String... permissions) {
            Log.d("onPermissionDenied");
            // A denial asks again for the same permissions, so the activity stays open until they
            // are granted, unless the user chose not to be asked again: then it finishes.
            for (String permission : permissions) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    finish();
                    return;
                }
            }
            PermissionHelper.getInstance(DFPermissionActivity.this).requestPermission(DFPermissionActivity.this, permissionGrant, permissions);
        }

        @Override
        public void onPermissionGranted(String tag, String... permissions) {
            Log.d("onPermissionGranted");
            // The hook runs before finish, while the activity is still alive.
            DFPermissionActivity.this.onPermissionGranted(permissions);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String[] permissions = intent == null ? null : intent.getStringArrayExtra(KEY_PERMISSION_LIST);
        // With no permission list there is nothing to ask for, so the activity closes at once.
        if (permissions == null || permissions.length <= 0) {
            finish();
        } else {
            PermissionHelper.getInstance(this).requestPermission(this, permissionGrant, permissions);
        }
    }

    public void onPermissionGranted(String... permissions) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what lets the helper resolve the request and call permissionGrant.
        PermissionHelper.getInstance(this).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
