package co.vellezo.offerwall.utils

import android.util.Log

/**
 * The library's log: messages go to logcat under one tag, each level only while it is switched on
 * (Vellezo.setDebugEnabled switches them all; they start off, like Vellezo.debugEnable). A message
 * with arguments is a String.format pattern; a null message is logged as an empty line.
 */
object VellezoLogger {

    private const val TAG = "Vellezo"

    private var useInfoLog = false
    private var useTraceLog = false
    private var useWarnLog = false
    private var useErrorLog = false

    @JvmStatic
    fun setUseInfoLog(use: Boolean) {
        useInfoLog = use
    }

    @JvmStatic
    fun setUseTraceLog(use: Boolean) {
        useTraceLog = use
    }

    @JvmStatic
    fun setUseWarnLog(use: Boolean) {
        useWarnLog = use
    }

    @JvmStatic
    fun setUseErrorLog(use: Boolean) {
        useErrorLog = use
    }

    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        if (useErrorLog) Log.e(TAG, format(message, args))
    }

    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        if (useWarnLog) Log.w(TAG, format(message, args))
    }

    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        if (useInfoLog) Log.i(TAG, format(message, args))
    }

    private fun format(message: String?, args: Array<out Any?>): String {
        if (message == null) return ""
        if (args.isEmpty()) return message
        return try {
            String.format(message, *args)
        } catch (e: Exception) {
            message
        }
    }
}
