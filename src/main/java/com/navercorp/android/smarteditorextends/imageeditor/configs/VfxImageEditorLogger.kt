package com.navercorp.android.smarteditorextends.imageeditor.configs

/**
 * Logging abstraction for VfxImageEditor.
 *
 * This interface provides a small, optional logging hook for VIE internals.
 * If not initialized, VIE uses a no-op logger to avoid breaking the SDK when
 * no logger is configured by the host application.
 *
 * ### Logger Selection Mechanism
 * The logging system follows a 2-step process:
 *
 * **Step 1: Public API (Host sets the logger)**
 * ```kotlin
 * initVfxImageEditorLogger(object : VfxImageEditorLogger {
 *     override fun d(tag: String, message: String, throwable: Throwable?, network: Boolean) {
 *         // Custom logging implementation
 *     }
 *
 *     override fun e(tag: String, message: String, throwable: Throwable?, network: Boolean) {
 *         // Custom logging implementation
 *     }
 * })
 * ```
 *
 * **Step 2: Internal Wiring (Automatic)**
 * - The [Logger] object routes logs to the injected logger.
 * - A no-op logger is used when none is provided (no loss of functionality).
 * - VIE automatically uses the correct logger without additional work.
 *
 * ### When to Use:
 * - Customize logging implementation across the SDK
 * - Integrate VIE logs with host app logging infrastructure
 * - Filter or redirect VIE logs to different destinations
 *
 * ### Example: Custom Logger Implementation
 * ```kotlin
 * class MyCustomLogger : VfxImageEditorLogger {
 *     override fun d(tag: String, message: String, throwable: Throwable?, network: Boolean) {
 *         if (BuildConfig.DEBUG) {
 *             println("[$tag] $message")
 *             throwable?.printStackTrace()
 *         }
 *     }
 *
 *     override fun e(tag: String, message: String, throwable: Throwable?, network: Boolean) {
 *         // Always log errors (integrate with your logging library)
 *         Log.e(tag, message, throwable)
 *     }
 * }
 *
 * initVfxImageEditorLogger(MyCustomLogger())
 * ```
 */
interface VfxImageEditorLogger {
    /**
     * Logs debug message.
     *
     * @param tag Log tag
     * @param message Log message
     * @param throwable Optional throwable to log
     * @param network Whether this is a network-related log
     */
    fun d(tag: String, message: String, throwable: Throwable? = null, network: Boolean = false)

    /**
     * Logs error message.
     *
     * @param tag Log tag
     * @param message Log message
     * @param throwable Optional throwable to log
     * @param network Whether this is a network-related log
     */
    fun e(tag: String, message: String, throwable: Throwable? = null, network: Boolean = false)
}

/**
 * Stores the host logger, set through [initVfxImageEditorLogger].
 *
 * Null by default, in which case [Logger] falls back to [DefaultLogger], which performs no logging.
 */
internal var logger: VfxImageEditorLogger? = null

/**
 * Initializes the global VfxImageEditor logger.
 *
 * @param vfxImageEditorLogger The logger implementation to use.
 */
fun initVfxImageEditorLogger(vfxImageEditorLogger: VfxImageEditorLogger) {
    // Overwrites any earlier logger; only the last one set receives logs, and there is no call
    // that resets it to null.
    logger = vfxImageEditorLogger
}
