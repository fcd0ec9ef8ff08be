/*
 * Logging entry point for debug, error and crash messages. The d and e overloads funnel into the
 * four-argument versions. These append the throwable's stack trace to the message, write it to
 * SEFileLogger and, when report is true, forward it to SELoggingManager. They then echo it to
 * Logcat under a "SEONE."-prefixed tag, but only while file logging is enabled. crash writes the
 * stack trace, or the message if there is no throwable, to the file and always delegates to
 * SELoggingManager.crash with the report flag.
 */
package com.navercorp.android.smarteditor.commons.logging

import android.util.Log
import com.navercorp.smarteditor.logging.nelo.core.SELoggingManager

object SELog {
    private const val TAG_PREFIX = "SEONE."

    /* debug */
    fun d(tag: String, throwable: Throwable) {
        throwable.message
    }

    fun e(tag: String, throwable: Throwable) {
        throwable.message
    }

    /**
     * Report defaults to false, so these calls never reach SELoggingManager.
     */
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        d(tag, message, throwable, false)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        e(tag, message, throwable, false)
    }

    fun d(tag: String, throwable: Throwable, report: Boolean) {
        // A null message becomes empty, so the formatted text is a newline followed by the stack
        // trace.
        d(tag, throwable.message ?: "", throwable, report)
    }

    fun e(tag: String, throwable: Throwable, report: Boolean) {
        e(tag, throwable.message ?: "", throwable, report)
    }

    fun d(tag: String, message: String, report: Boolean) {
        d(tag, message, null, report)
    }

    fun e(tag: String, message: String, report: Boolean) {
        e(tag, message, null, report)
    }

    fun d(tag: String, message: String, throwable: Throwable?, report: Boolean) {
        val formattedMessage = formatMessage(message, throwable)
        // The file entry gets the prefixed tag, while SELoggingManager receives the bare tag.
        SEFileLogger.logToFile("d", TAG_PREFIX + tag, formattedMessage)
        if (report) {
            SELoggingManager.debug(
                tag = tag,
                message = formattedMessage,
                logToService = true
            )
        }

        // Logcat output depends on the file-logger flag, so with file logging off only the report
        // path can emit anything.
        if (!isFileLoggingEnabled()) {
            return
        }

        debugToLogCat(tag, formattedMessage, throwable)
    }

    /* error */
    fun e(tag: String, message: String, throwable: Throwable?, report: Boolean) {
        val formattedMessage = formatMessage(message, throwable)
        SEFileLogger.logToFile("e", TAG_PREFIX + tag, formattedMessage)
        if (report) {
            SELoggingManager.error(
                tag = tag,
                message = formattedMessage,
                logToService = true
            )
        }

        if (!isFileLoggingEnabled()) {
            return
        }

        errToLogCat(tag, formattedMessage, throwable)
    }

    /* crash */
    fun crash(tag: String, message: String, throwable: Throwable? = null, report: Boolean = true) {
        val fullTag = TAG_PREFIX + tag
        // With a throwable, the file entry holds only its stack trace and drops the message; the
        // text is not run through formatMessage.
        SEFileLogger.logToFile("e", fullTag, throwable?.stackTraceToString() ?: message)
        // The report flag, true by default, is passed straight to SELoggingManager.crash.
        SELoggingManager.crash(tag, message, throwable, report)
    }

    private fun debugToLogCat(tag: String, message: String, throwable: Throwable?) {
        Log.d(TAG_PREFIX + tag, message, throwable)
    }

    private fun errToLogCat(tag: String, message: String, throwable: Throwable?) {
        Log.e(TAG_PREFIX + tag, message, throwable)
    }

    /* extra */

    private fun formatMessage(message: String, throwable: Throwable?): String {
        val sb = StringBuilder(message)
        // A message "fail" with an exception yields "fail", a newline, then the full stack trace;
        // with no throwable the message is returned unchanged.
        throwable?.stackTraceToString()?.takeIf { it.isNotEmpty() }?.let {
            sb.append('\n').append(it)
        }
        return sb.toString()
    }

    private fun isFileLoggingEnabled(): Boolean {
        return SEFileLogger.isFileLoggerEnabled()
    }

    private fun hasStackTrace(throwable: Throwable?): Boolean {
        return !throwable?.stackTraceToString().isNullOrEmpty()
    }
}
