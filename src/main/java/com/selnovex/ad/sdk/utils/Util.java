/*
 * Static helpers for the SDK: app meta-data, two Android P process tweaks, permission checks and
 * the permission activity, device ids, asset and stream reading, and Gson parsing.
 * missingPermissions is the shared filter behind checkPermissions, requestPermission and
 * PermissionUtils, so each only deals with permissions not yet granted. getDeviceInfo is
 * asynchronous and answers through its listener, while the other helpers return directly.
 */
package com.selnovex.ad.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selnovex.ad.sdk.activity.DFPermissionActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class Util {

    private Util() {
    }

    /**
     * The application's meta-data; empty when it has none.
     */
    public static Bundle getAppMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, so callers
            // always get a Bundle they can read from.
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, but the exception is checked, so it is logged
            // and the empty Bundle is returned.
            Log.e(e);
        }
        return new Bundle();
    }

    /**
     * Stops Android P from showing its hidden-API warning dialog for this process.
     */
    public static void disableAPIDialog() {
        // Runs only on API 28 exactly; other versions return at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Reaches the process's ActivityThread by reflection and marks the hidden-API warning
            // as already shown. Any reflective failure, such as a missing field, is logged and
            // ignored.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object current = activityThread.getDeclaredMethod("currentActivityThread").invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(current, true);
        } catch (Exception e) {
            Log.w(e);
        }
    }

    /**
     * From Android P a WebView may not share its data directory between processes, so every
     * process but the main one gets its own.
     */
    public static void setWebViewDataDirectorySuffix(Context context) {
        // Both Application.getProcessName and WebView.setDataDirectorySuffix exist only from API
        // 28, so older versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = Application.getProcessName();
        // The main process, whose name equals the package name, keeps the default directory. Other
        // processes use their own name as the suffix, for example a name like "pkg:remote". The
        // suffix must be set before the process first uses a WebView.
        if (!TextUtils.isEmpty(processName) && !processName.equals(context.getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // True also for a null or empty array, since nothing is then missing.
        return missingPermissions(context, permissions).length == 0;
    }

    /**
     * Opens DFPermissionActivity for the permissions not yet granted.
     */
    public static void requestPermission(Context context, String[] permissions) {
        Intent intent = new Intent(context, DFPermissionActivity.class);
        // Only the permissions still missing are handed to the activity, which may be an empty
        // array.
        intent.putExtra(DFPermissionActivity.KEY_PERMISSION_LIST, missingPermissions(context, permissions));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as an Application requires a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the input order and returns an empty array, never null, when all are granted or the
     * input is null.
     */
    static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (PermissionUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Reads the OAID through MiitHelper, then answers with it, the IMEI (where the phone-state
     * permission allows) and the Android id.
     */
    public static void getDeviceInfo(final Context context, final OnDeviceCompletedListener listener) {
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            private String oaid;

            @Override
            public void onIdsValid(String oaid) {
                // Remembers the OAID until onResult; if onIdsValid never runs first, oaid stays
                // null.
                this.oaid = oaid;
            }

            @Override
            public void onResult(boolean isValid) {
                // Answers on every result, whether isValid is true or false, reading the IMEI and
                // Android id only at this point.
                listener.onCompleted(getImei(context), oaid, getAndroidId(context));
            }
        }).getDeviceIds(context);
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private static String getImei(Context context) {
        if (PermissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE the IMEI is reported as an empty string rather than
            // attempting the read.
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (SecurityException e) {
            // From Android 10 only privileged apps may read it.
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Reads Settings.Secure.ANDROID_ID; no permission is needed.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The asset's text, or null when the app has no such asset.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        // The try-with-resources closes the asset stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            return readText(in);
        } catch (IOException e) {
            Log.i("have not " + fileName);
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text.
     */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding happens once on the whole byte array, so a multi-byte UTF-8 character split
        // across two chunks is still decoded correctly.
        return out.toString("UTF-8");
    }

    public static <T> T fromJson(String json, Type type) {
        // A null json or type gives null instead of reaching Gson; malformed json is left to Gson,
        // and a new Gson is made on each call.
        if (json == null || type == null) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }
}
