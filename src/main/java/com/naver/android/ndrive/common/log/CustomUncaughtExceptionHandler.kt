/*
 * Wraps another uncaught-exception handler and forwards every exception except those whose class
 * simple name is CannotDeliverBroadcastException, which are silently dropped; with a null delegate
 * nothing is forwarded.
 */
package com.naver.android.ndrive.common.log

class CustomUncaughtExceptionHandler(
    private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    private fun isCannotDeliverBroadcastException(e: Throwable): Boolean {
        return e::class.simpleName == "CannotDeliverBroadcastException"
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        if (!isCannotDeliverBroadcastException(exception)) {
            uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}
