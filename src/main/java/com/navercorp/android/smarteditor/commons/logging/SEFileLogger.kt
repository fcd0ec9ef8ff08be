/*
 * Turns writing log messages to text files under a "seLog" directory on and off for the whole
 * process, using a java.util.logging logger. enableFileLogger attaches an SEFileHandler once and
 * sets the flag. disableFileLogger flushes, closes and removes that handler. Both run under one
 * lock. logToFile checks the flag without the lock and writes each entry at INFO level, with the
 * caller's level text inside the message.
 */
package com.navercorp.android.smarteditor.commons.logging

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

object SEFileLogger {

    const val LOGGER_NAME = "SELog"

    private const val MAX_FILE_SIZE = 10 * 1024 * 1024 // 1 File Max Size (10MB)
    private const val MAX_FILE_COUNT = 10 // Max File Count

    /**
     * Written only inside synchronized(Lock); read by logToFile and isFileLoggerEnabled without
     * the lock.
     */
    private var fileLoggerEnabled = false

    private val Lock = Any()
    /**
     * The logger is configured on first use. Level.ALL stops the logger itself from filtering, and
     * turning off parent handlers keeps records away from the root logger's handlers.
     */
    private val loggerDelegate = lazy {
        Logger.getLogger(LOGGER_NAME).apply {
            level = Level.ALL
            useParentHandlers = false
        }
    }

    private val logger: Logger
        get() = loggerDelegate.value

    private fun attachFileHandler(logger: Logger, context: Context): Boolean {
        // Logger.getLogger returns the same named logger on every call, so a handler already
        // attached is found by its type and reused.
        val existingHandler = logger.handlers.find { it is SEFileHandler }
        if (existingHandler != null) {
            // If an existing handler is found, reuse it without re-adding
            return true
        }

        // Uses app-specific external storage, or the internal files directory when
        // getExternalFilesDir returns null.
        val dirPath = (context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath) + File.separator + "seLog"
        val directory = File(dirPath)
        directory.mkdirs()

        // mkdirs returns false for a directory that already exists, so the check uses exists()
        // instead.
        if (!directory.exists()) {
            return false
        }

        val handler = try {
            SEFileHandler("$dirPath${File.separator}seLog%g.txt")
        } catch (e: IOException) {
            // If the handler fails to open, the logger is left without a handler and enabling
            // reports false.
            return false
        }
        logger.addHandler(handler)
        return true
    }

    private fun detachFileHandler(logger: Logger) {
        val handler = logger.handlers.find { it is SEFileHandler }
        if (handler == null) {
            return
        }

        // Failures while flushing or closing are swallowed so the handler is still removed.
        runCatching {
            handler.flush()
            handler.close()
        }
        logger.removeHandler(handler)
    }

    @JvmStatic
    fun disableFileLogger(): Unit = synchronized(Lock) {
        if (fileLoggerEnabled.not()) {
            return
        }
        detachFileHandler(logger)
        fileLoggerEnabled = false
    }

    @JvmStatic
    fun enableFileLogger(context: Context): Boolean = synchronized(Lock) {
        // Repeated enabling is a no-op and keeps the attached handler.
        if (fileLoggerEnabled) {
            return true
        }

        if (attachFileHandler(logger, context).not()) {
            return false
        }

        fileLoggerEnabled = true
        return true
    }

    @JvmStatic
    fun isFileLoggerEnabled(): Boolean {
        return fileLoggerEnabled
    }

    @JvmStatic
    fun logToFile(level: String, tag: String, message: String?) {
        if (fileLoggerEnabled.not()) {
            return
        }
        // Every entry uses INFO, and the level goes into the text: "e", "SEONE.Net" and "fail"
        // give "e/SEONE.Net | fail". A null message is written as "null".
        logger.log(Level.INFO, "$level/$tag | $message")
    }
}
