/*
 * Wraps android.util.Log so every tag carries the "NTracker." prefix, with output gated by one
 * debug flag shared across the process. The d, i, v and w overloads write only while the flag is
 * set and otherwise return 0. The e and always methods write regardless of the flag. Each method
 * returns the Log call's result, which is the number of bytes written.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.util.Log

object GLog {
    /**
     * Starts false, so the gated methods stay silent until setDebug(true) is called.
     */
    private var debugEnabled = false

    fun isEnabled(): Boolean {
        return debugEnabled
    }

    fun setDebug(debug: Boolean?) {
        debugEnabled = debug!!
    }

    /**
     * Example: with the flag off, d("Net", "x") writes nothing and returns 0; with it on, it logs
     * under the tag "NTracker.Net".
     */
    fun d(tag: String?, msg: String): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.d("NTracker." + tag, msg)
        }

        return output
    }

    fun e(tag: String, msg: String): Int {
        return Log.e("NTracker." + tag, msg)
    }

    fun e(tag: String, msg: String, tr: Exception): Int {
        return Log.e("NTracker." + tag, msg, tr)
    }

    fun i(tag: String?, msg: String): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.i("NTracker." + tag, msg)
        }

        return output
    }

    fun v(tag: String, msg: String): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.v("NTracker." + tag, msg)
        }

        return output
    }

    fun w(tag: String?, msg: String): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.w("NTracker." + tag, msg)
        }

        return output
    }

    fun d(tag: String?, msg: String, tr: Exception): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.d("NTracker." + tag, msg, tr)
        }

        return output
    }

    fun i(tag: String?, msg: String, tr: Exception): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.i("NTracker." + tag, msg, tr)
        }

        return output
    }

    fun v(tag: String, msg: String, tr: Exception): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.v("NTracker." + tag, msg, tr)
        }

        return output
    }

    fun w(tag: String?, msg: String, tr: Exception): Int {
        var output = 0;

        if (isEnabled()) {
            output = Log.w("NTracker." + tag, msg, tr)
        }

        return output
    }

    /**
     * Logs at info level without checking the flag, unlike i.
     */
    fun always(tag: String, msg: String): Int {
        return Log.i("NTracker." + tag, msg)
    }
}
