package com.navercorp.android.smarteditorextends.imageeditor.configs

/**
 * Default logger for VIE.
 *
 * This logger does nothing and is provided only so the SDK can run without requiring the host app
 * to inject a logger.
 */
internal object DefaultLogger : VfxImageEditorLogger {
    /**
     * Both methods discard every argument, including throwables, so nothing is logged or thrown
     * when no host logger is set.
     */
    override fun d(tag: String, message: String, throwable: Throwable?, network: Boolean) {
        // Default logger does nothing
    }

    override fun e(tag: String, message: String, throwable: Throwable?, network: Boolean) {
        // Default logger does nothing
    }
}
