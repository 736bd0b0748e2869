/*
 * Finds SDK resources by name at run time rather than through R constants, so the same code works
 * in any host package. get makes a fresh lookup object around a Context, and each typed method
 * asks Resources.getIdentifier with the matching resource type and the app's package name.
 */
package com.selnovex.ad.sdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package; ids are 0 when missing.
 */
public final class ResLoader {

    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    public static ResLoader get(Context context) {
        // A new instance on each call; nothing is cached between lookups.
        return new ResLoader(context);
    }

    private int identifier(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int style(String name) {
        return identifier(name, "style");
    }

    public int color(String name) {
        return identifier(name, "color");
    }

    public int layout(String name) {
        return identifier(name, "layout");
    }

    public int id(String name) {
        return identifier(name, "id");
    }

    public String getString(String name) {
        // With an unknown name the id is 0, and Context.getString(0) throws
        // Resources.NotFoundException rather than returning null.
        return context.getString(identifier(name, "string"));
    }
}
