package com.selnovex.sdk.channel.http.utils;

import android.content.Context;
import android.os.SystemClock;

public final class Utils {

    /**
     * Two clicks closer than this count as one double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    private Utils() {
    }

    /**
     * True when the previous click was less than DOUBLE_CLICK_INTERVAL ms ago.
     */
    public static boolean isFastDoubleClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
