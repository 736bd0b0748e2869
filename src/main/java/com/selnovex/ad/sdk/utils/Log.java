/*
 * A small logging facade over android.util.Log with five levels and a per-tag blacklist. Every
 * public v, d, i, w and e overload funnels into one private method per level. That method drops
 * the message if its tag is filtered, then prints it only when the global LEVEL is at or below
 * that level, formatting it first. LEVEL and the filter list are static, so setLevel and
 * addFilterTag affect every caller in the process.
 */
package com.selnovex.ad.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class Log {

    /**
     * Levels rise with severity, and a message prints when LEVEL is at or below its level; after
     * setLevel(WARN), with WARN being 4, only the w and e calls print.
     */
    public final static int VERBOSE = 1;

    public final static int DEBUG = 2;

    public final static int INFO = 3;

    public final static int WARN = 4;

    public final static int ERROR = 5;

    private final static String TAG = "DFAdSDK";

    /**
     * Starts at VERBOSE, so every level prints until setLevel is called.
     */
    private static int LEVEL = VERBOSE;

    /**
     * Stays null until the first addFilterTag call, so isFilter checks for null before searching
     * it; duplicate tags are simply added again.
     */
    private static List<String> filterTag;

    public static void addFilterTag(String tag) {
        if (filterTag == null) {
            filterTag = new ArrayList<String>();
        }
        filterTag.add(tag);
    }

    /**
     * Concatenating with an empty string turns any object into text, and a null argument becomes
     * the text "null". A String argument picks the more specific String overload instead.
     */
    public static final void d(final Object tagOrMessage) {
        debug(TAG, tagOrMessage + "", null, null);
    }

    public static final void d(final String message) {
        debug(TAG, message, null, null);
    }

    public static final void d(final String tag, final String message,
                               final Object... format) {
        // Called with no format arguments, the varargs array is empty, so handleMsg returns the
        // message unformatted.
        debug(tag, message, null, format);
    }

    public static final void d(final String tag, final String message,
                               final Throwable throwable, final Object... format) {
        debug(tag, message, throwable, format);
    }

    /**
     * The filter check comes before the level check, so a filtered tag is silent at every level;
     * formatting runs only once the message will be printed.
     */
    private static final void debug(final String tag, final String message,
                                    final Throwable throwable, final Object[] format) {
        if (isFilter(tag)) {
            return;
        }
        if (LEVEL <= DEBUG) {
            final String msg = handleMsg(message, format);
            android.util.Log.d(tag, msg, throwable);
        }
    }

    public static final void e(final String message) {
        error(TAG, message, null, null);
    }

    public static final void e(final String tag, final Object tagOrMessage, final Object... format) {
        error(tag, tagOrMessage + "", null, format);
    }

    public static final void e(final String tag, final String message,
                               final Object... format) {
        error(tag, message, null, format);
    }

    public static final void e(final String tag, final String message,
                               final Throwable throwable, final Object... format) {
        error(tag, message, throwable, format);
    }

    public static final void e(final Throwable throwable) {
        // Logs the throwable under the default tag with an empty message, leaving its stack trace
        // to android.util.Log.e.
        error(TAG, "", throwable, null);
    }

    private static final void error(final String tag, final String message,
                                    final Throwable throwable, final Object[] format) {
        if (isFilter(tag)) {
            return;
        }
        // Because ERROR is the highest level, errors print for any LEVEL from 1 to 5; a LEVEL
        // above 5 silences every method.
        if (LEVEL <= ERROR) {
            final String msg = handleMsg(message, format);
            android.util.Log.e(tag, msg, throwable);
        }
    }

    public static final String getLineInfo() {
        // Index 0 of the stack is getLineInfo itself, so index 1 is its caller, and the result
        // reads as the caller's file name and line number.
        final StackTraceElement element = new Throwable().getStackTrace()[1];
        return element.getFileName() + ":" + element.getLineNumber();
    }

    private static final String handleMsg(final String message,
                                          final Object[] format) {
        // Formatting happens only when arguments are present, so a message containing a percent
        // sign and no arguments is printed as it is.
        if (format != null && format.length != 0) {
            return String.format(message, format);
        }
        return message;
    }

    public static final void i(final Object tagOrMessage) {
        info(TAG, tagOrMessage + "", null, null);
    }

    public static final void i(final String message) {
        info(TAG, message, null, null);
    }

    public static final void i(final String tag, final String message, final Object... format) {
        info(tag, message, null, format);
    }

    public static final void i(final String tag, final String message, final Throwable th,
                               final Object... format) {
        info(tag, message, th, format);
    }

    private static final void info(final String tag, final String message,
                                   final Throwable throwable, final Object[] format) {
        if (isFilter(tag)) {
            return;
        }
        if (LEVEL <= INFO) {
            final String msg = handleMsg(message, format);
            android.util.Log.i(tag, msg, throwable);
        }
    }

    private static boolean isFilter(String tag) {
        // Matching uses equals on the exact tag, so filtering the default tag silences every
        // overload that takes no tag.
        if (filterTag != null && filterTag.contains(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Log等级
     */
    public static void setLevel(int level) {
        // The level is not range-checked: values of 1 or less print everything, and values of 6 or
        // more print nothing.
        LEVEL = level;
    }

    public static final void v(final Object tagOrMessage) {
        verbose(TAG, tagOrMessage + "", null, null);
    }

    public static final void v(final String message) {
        verbose(TAG, message, null, null);
    }

    public static final void v(final String tag, final String message,
                               final Object... format) {
        // Unlike the other overloads, this one turns a null message into the text "null" before it
        // is formatted.
        verbose(tag, message + "", null, format);
    }

    public static final void v(final String tag, final String message,
                               final Throwable th, final Object... format) {
        verbose(tag, message, th, format);
    }

    private static final void verbose(final String tag, final String message,
                                      final Throwable throwable, final Object[] format) {
        if (isFilter(tag)) {
            return;
        }
        if (LEVEL <= VERBOSE) {
            final String msg = handleMsg(message, format);
            android.util.Log.v(tag, msg, throwable);
        }
    }

    public static final void w(final Object tagOrMessage) {
        warn(TAG, tagOrMessage + "", null, null);
    }

    public static final void w(final String message) {
        warn(TAG, message, null, null);
    }

    public static final void w(final String tag, final String message,
                               final Object... format) {
        warn(tag, message, null, format);
    }

    public static final void w(final String tag, final String message,
                               final Throwable th, final Object... format) {
        warn(tag, message, th, format);
    }

    public static final void w(final Throwable th) {
        warn(TAG, "", th, null);
    }

    private static final void warn(final String tag, final String message,
                                   final Throwable throwable, final Object[] format) {
        if (isFilter(tag)) {
            return;
        }
        if (LEVEL <= WARN) {
            final String msg = handleMsg(message, format);
            android.util.Log.w(tag, msg, throwable);
        }
    }

}
