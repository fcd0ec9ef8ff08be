package com.navercorp.nid.log;

import android.util.Log;

import androidx.annotation.Keep;

import com.navercorp.nid.login.LoginDefine;

/**
 * The sign-in SDK's log: android.util.Log lines whose tag carries the prefix set by setPrefix.
 * Debug and info lines are written only in a developer build (LoginDefine.DEVELOPER_VERSION, read
 * by init); warnings and errors always.
 */
@Keep
public class NidLog {
    private static String prefix = "";
    private static boolean verbose = false;

    public static void init() {
        verbose = LoginDefine.DEVELOPER_VERSION;
    }

    public static void setPrefix(String prefix) {
        NidLog.prefix = prefix == null ? "" : prefix;
    }

    private static String tag(String tag) {
        return prefix.isEmpty() ? String.valueOf(tag) : prefix + "|" + tag;
    }

    public static void d(String tag, String message) {
        if (verbose) {
            Log.d(tag(tag), String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (verbose) {
            Log.i(tag(tag), String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag(tag), String.valueOf(message));
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tag(tag), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }
}
