/*
 * Wraps Resources.getIdentifier with the host app's package name, giving one helper per resource
 * type: style, layout, id and color. getViewId is the same lookup as getId, so callers must check
 * for a zero id before using the result.
 */
package com.selnovex.sdk.channel.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package; 0 when there is none.
 */
public final class ResUtil {

    private ResUtil() {
    }

    /**
     * type is the resource type name, e.g. "layout" for what R.layout would hold.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }
}
