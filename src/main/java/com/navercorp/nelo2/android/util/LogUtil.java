package com.navercorp.nelo2.android.util;

import android.util.Log;

/**
 * The library's own debug output, written only in debug mode.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void printDebugLog(boolean debug, String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
