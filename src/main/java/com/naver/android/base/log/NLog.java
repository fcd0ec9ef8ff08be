package com.naver.android.base.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Debug log of the base library. Messages are printf-style formats with their arguments; they
 * are written to the Android log only when the application is debuggable (see {@link #init}).
 */
public class NLog {

    private static volatile boolean enabled = false;

    protected NLog() {
    }

    /**
     * Turns logging on for debuggable builds of the given application and off for the others.
     */
    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        enabled = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void v(String tag, String format, Object... args) {
        if (enabled) Log.v(tag, format(format, args));
    }

    public static void v(String tag, Throwable tr, String format, Object... args) {
        if (enabled) Log.v(tag, format(format, args), tr);
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled) Log.d(tag, format(format, args));
    }

    public static void d(String tag, Throwable tr, String format, Object... args) {
        if (enabled) Log.d(tag, format(format, args), tr);
    }

    public static void i(String tag, String format, Object... args) {
        if (enabled) Log.i(tag, format(format, args));
    }

    public static void i(String tag, Throwable tr, String format, Object... args) {
        if (enabled) Log.i(tag, format(format, args), tr);
    }

    public static void w(String tag, String format, Object... args) {
        if (enabled) Log.w(tag, format(format, args));
    }

    public static void w(String tag, Throwable tr, String format, Object... args) {
        if (enabled) Log.w(tag, format(format, args), tr);
    }

    public static void e(String tag, String format, Object... args) {
        if (enabled) Log.e(tag, format(format, args));
    }

    public static void e(String tag, Throwable tr, String format, Object... args) {
        if (enabled) Log.e(tag, format(format, args), tr);
    }

    /**
     * Without arguments the message is taken as it is, so a '%' in it needs no escaping. A format
     * that does not fit its arguments is logged unformatted rather than thrown.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
