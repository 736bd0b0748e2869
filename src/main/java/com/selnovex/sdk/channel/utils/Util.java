/*
 * Static helpers for the channel SDK. They convert between JSON, objects and field maps through
 * Gson, org.json and reflection, read text and properties files from the app's assets, query the
 * package manager and manifest, and open URIs from an activity. The methods keep no state between
 * calls: each Gson helper builds a fresh Gson, and the Expose variants build one that only reads
 * or writes fields marked with @Expose. jumpUri goes through jumpUriForResult, which calls
 * showToast when no app can handle the URI. The nested SystemProperties reads system properties by
 * reflection and gives an empty string on any failure.
 */
package com.selnovex.sdk.channel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Log tag for the messages the two asset readers write when a file cannot be read.
     */
    final static String TAG = "DFChannelSDK";

    /**
     * Agreement page URLs, grouped as a first and second page per name prefix; the plain and _dizi
     * pairs share the same first URL and differ only in the second.
     */
    public static final String qianqiAgreementUrl_dizi = "https://www.partner-one.example/?page_id=383";
    public static final String qianqiAgreementUrl_dizi2 = "https://www.partner-one.example/?page_id=497";
    public static final String qianqiAgreementUrl = "https://www.partner-one.example/?page_id=383";
    public static final String qianqiAgreementUrl2 = "https://www.partner-one.example/?page_id=360";
    public static final String oppoAgreementUrl = "https://agreements.vendor.example/agreement/oppo_protocol.html";
    public static final String oppoAgreementUrl2 = "https://agreements.vendor.example/agreement/oppo_protocol2.html";
    public static final String vivoAgreementUrl = "https://agreements.vendor.example/agreement/vivo_protocol.html";
    public static final String vivoAgreementUrl2 = "https://agreements.vendor.example/agreement/vivo_protocol2.html";
    public static final String shunchenAgreementUrl = "http://www.partner-two.example/Public/assets/yinsitiaokuan.html";
    public static final String shunchenAgreementUrl2 = "http://www.partner-three.example/yinsixieyi.html";

    /**
     * Adds or replaces one key in a JSON object string and returns the serialized text. Null or
     * empty json gives null, and text that does not parse as a JSON object lands in the
     * JSONException branch, which returns the input unchanged. For example, adding key b with
     * value 2 to an object holding a:1 returns an object holding both a:1 and b:2, while a null
     * value removes the key instead.
     */
    public static String addParam2Json(String json, String key, Object value) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put(key, value);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null json or class short-circuits to null. Malformed JSON is not caught here, so Gson's
     * exception reaches the caller.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (null == json || null == clazz) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * Type overload for generic targets such as a list of a model class, whose element type a
     * Class object cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        if (null == json || null == type) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Reads the ANDROID_ID entry from the settings table through the given context's content
     * resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so a file with a line
     * x followed by a line y yields xy. Any exception, such as a missing asset, is logged and the
     * method then returns null.
     */
    public static String getAssetConfigs(Context context, String configName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(configName));
            bufReader = new BufferedReader(inputReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            Log.i(TAG, "have not " + configName);
        } finally {
            // Both readers are closed in finally whether reading succeeded or not; a failure while
            // closing is only printed.
            if (null != bufReader) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputReader) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Loads a properties asset into a plain map, trimming keys and values. If two keys become
     * equal after trimming, only the first one the iteration reaches is kept. Any failure,
     * including a missing file, returns null rather than an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String configName) {
        try {
            Properties prop = new Properties();
            try (InputStream input = context.getAssets().open(configName)) {
                prop.load(input);
            }
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<Object, Object> entry : prop.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            Log.i(TAG, "have not: " + configName);
        }
        return null;
    }

    /**
     * Returns the application's manifest meta-data. When there is none, or the package lookup
     * fails, it returns an empty Bundle, so callers never receive null.
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return new Bundle();
    }

    /**
     * True when the package manager reports the named vendor system feature.
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 检查是否安装了支付宝客户端
     *
     */
    public static boolean isAlipayClientAvailable(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * Collects the name of every package the package manager returns and checks for an exact
     * match. A null package list counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        List<String> installedNames = new ArrayList<String>();
        if (installedPackages != null) {
            for (PackageInfo installed : installedPackages) {
                installedNames.add(installed.packageName);
            }
        }
        return installedNames.contains(packageName);
    }

    /**
     * Scans the permissions this app requests for an exact name match. Any exception thrown during
     * the lookup or the scan ends in false.
     */
    public static boolean isPermissionDefine(Context context, String permissionName) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (null != info) {
                String[] permissions = info.requestedPermissions;
                for (String permission : permissions) {
                    if (permission.equals(permissionName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Behaves exactly like fromJson with the same arguments.
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        if (null == json || null == clazz) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <T> T json2Obj(String json, Type type) {
        if (null == json || null == type) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static <T> T jsonExpose2Obj(String json, Class<T> clazz) {
        if (null == json || null == clazz) {
            return null;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(json, clazz);
    }

    public static <T> T jsonExpose2Obj(String json, Type type) {
        if (null == json || null == type) {
            return null;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(json, type);
    }

    public static boolean jumpUri(Activity activity, String uri, Map<String, String> params) {
        return jumpUriForResult(activity, uri, params, 0);
    }

    /**
     * Opens uri with ACTION_VIEW and adds each entry of params as a String extra. A requestCode
     * above 0 starts the activity for a result, while 0 or less, which jumpUri passes, does a
     * plain start. A null activity or empty uri returns false without trying.
     */
    public static boolean jumpUriForResult(Activity activity, String uri, Map<String, String> params, int requestCode) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (null != params) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
            }
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            showToast(activity, uri.startsWith("mqqwpa")?"您尚未安装QQ":"跳转失败");
            return false;
        }
    }

    /**
     * Creates an instance of clazz through its no-argument constructor and copies each map value
     * into the declared field of the same name, skipping static and final fields. Only fields
     * declared on clazz itself are filled, not inherited ones, and values are assigned as they
     * are: an Integer 3 stored under age fills an int age field with 3. An access or instantiation
     * failure returns null.
     */
    public static Object map2Obj(Map<String, Object> params, Class<?> clazz) {
        if (null == params || null == clazz) {
            return null;
        }
        try {
            Object obj = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                int mod = field.getModifiers();
                if (Modifier.isFinal(mod) || Modifier.isStatic(mod)) {
                    continue;
                }
                field.setAccessible(true);
                if (params.containsKey(field.getName())) {
                    field.set(obj, params.get(field.getName()));
                }
            }
            return obj;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String obj2ExposeJson(Object obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(obj);
    }

    public static String obj2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Maps each declared field name of the object's runtime class to its value, leaving out null
     * values. Unlike map2Obj, static and final fields are included, and the LinkedHashMap keeps
     * the order that getDeclaredFields returned.
     */
    public static Map<String, Object> obj2Map(Object obj) {
        if (obj == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                Object value = field.get(obj);
                if (null != value) {
                    map.put(key, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Shows a short toast centred on screen; null or empty text shows nothing.
     */
    public static void showToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Gives the same result as obj2Json.
     */
    public static String toJson(Object data) {
        if (data == null)
            return null;
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public static class SystemProperties {
        // Reads a value from the hidden android.os.SystemProperties class via reflection
        public static String get(String propName) {
            try {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getMethod = classType.getMethod("get", String.class);
                // get is static, so it is invoked without an instance.
                return (String) getMethod.invoke(null, propName);
            } catch (ClassNotFoundException e) {
                Log.e("error", "get error() ", e);
            } catch (NoSuchMethodException e) {
                Log.e("error", "get error() ", e);
            } catch (IllegalAccessException e) {
                Log.e("error", "get error() ", e);
            } catch (IllegalArgumentException e) {
                Log.e("error", "get error() ", e);
            } catch (InvocationTargetException e) {
                Log.e("error", "get error() ", e);
            }
            // Every reflection failure is logged above and ends here, so callers get an empty
            // string instead of an exception.
            return "";
        }
    }
}
