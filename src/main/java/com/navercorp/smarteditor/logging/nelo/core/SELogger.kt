package com.navercorp.smarteditor.logging.nelo.core

/**
 * A log sink that SELoggingManager writes to, one method a level.
 */
interface SELogger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun warn(tag: String, message: String)

    fun error(tag: String, message: String)

    fun crash(tag: String, message: String, exception: Throwable?)
}
