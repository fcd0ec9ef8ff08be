package com.navercorp.android.smarteditorextends.imageeditor.configs

/**
 * Global logger dispatcher for VIE.
 *
 * This logger prefixes all tags with "VIE." and forwards log calls to the currently configured
 * [VfxImageEditorLogger]. If no logger has been initialized via [initVfxImageEditorLogger],
 * the call goes to [DefaultLogger] and is silently ignored. This allows the SDK to be safely
 * used without requiring logger configuration.
 */
object Logger: VfxImageEditorLogger {
    /**
     * Every tag reaching the host logger carries this prefix, e.g. tag "Filter" arrives as
     * "VIE.Filter".
     */
    private const val PREFIX = "VIE."

    /**
     * Resolved on every call rather than cached, so a logger set later through
     * initVfxImageEditorLogger takes effect for all subsequent logs.
     */
    private fun resolveLogger(): VfxImageEditorLogger = logger ?: DefaultLogger

    override fun d(tag: String, message: String, throwable: Throwable?, network: Boolean) {
        resolveLogger().d(PREFIX + tag, message, throwable, network)
    }

    override fun e(tag: String, message: String, throwable: Throwable?, network: Boolean) {
        resolveLogger().e(PREFIX + tag, message, throwable, network)
    }
}
