/*
 * Process-wide singleton that fans each log call out to two optional sinks: a default logger
 * installed inside the library group and a service logger supplied through init. Every level
 * method forwards to the default logger whenever one is installed, and to the service logger only
 * when the caller passes logToService as true. Until the matching init method runs, that sink is
 * null and its calls are dropped silently.
 */
package com.navercorp.smarteditor.logging.nelo.core

import androidx.annotation.RestrictTo

object SELoggingManager {
    private var defaultLogger: SEDefaultLogger? = null
    private var serviceLogger: SELogger? = null

    val isDefaultInitialized: Boolean
        get() = defaultLogger != null

    /**
     * Calling it with no argument stores null, which removes any service logger installed earlier.
     */
    fun init(logger: SELogger? = null) {
        serviceLogger = logger
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun initDefault(defaultLogger: SEDefaultLogger) {
        this.defaultLogger = defaultLogger
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setDefault(attribute: Map<String, String>, userId: String) {
        // Both calls do nothing while initDefault has not run, so attributes and user ID passed
        // before it are not applied.
        defaultLogger?.setAttribute(attribute)
        defaultLogger?.setUserId(userId)
    }

    fun debug(tag: String, message: String, logToService: Boolean = false) {
        defaultLogger?.debug(tag, message)
        if (logToService) {
            serviceLogger?.debug(tag, message)
        }
    }

    fun info(tag: String, message: String, logToService: Boolean = false) {
        defaultLogger?.info(tag, message)
        if (logToService) {
            serviceLogger?.info(tag, message)
        }
    }

    fun warn(tag: String, message: String, logToService: Boolean = false) {
        defaultLogger?.warn(tag, message)
        if (logToService) {
            serviceLogger?.warn(tag, message)
        }
    }

    fun error(tag: String, message: String, logToService: Boolean = false) {
        defaultLogger?.error(tag, message)
        if (logToService) {
            serviceLogger?.error(tag, message)
        }
    }

    /**
     * Unlike the other levels, logToService has no default here, so each caller must choose it
     * explicitly.
     */
    fun crash(tag: String, message: String, exception: Throwable?, logToService: Boolean) {
        defaultLogger?.crash(tag, message, exception)
        if (logToService) {
            serviceLogger?.crash(tag, message, exception)
        }
    }
}
