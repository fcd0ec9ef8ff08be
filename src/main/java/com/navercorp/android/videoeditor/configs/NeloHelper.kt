/*
 * Holds one process-wide NeloListener in a companion object and forwards each log level call to it
 * unchanged; until initNeloHelper is called, every call is silently dropped.
 */
package com.navercorp.android.videoeditor.configs

class NeloHelper {
    companion object {
        /**
         * Each initNeloHelper call replaces this rather than chaining, so only the latest listener
         * receives messages.
         */
        private var listener: NeloListener? = null

        fun initNeloHelper(listener: NeloListener) {
            this.listener = listener
        }

        fun debug(tag: String?, message: String, throwable: Throwable?) {
            listener?.debug(tag, message, throwable)
        }

        fun info(tag: String?, message: String, throwable: Throwable?) {
            listener?.info(tag, message, throwable)
        }

        fun warn(tag: String?, message: String, throwable: Throwable?) {
            listener?.warn(tag, message, throwable)
        }

        fun error(tag: String?, message: String, throwable: Throwable?) {
            listener?.error(tag, message, throwable)
        }

        fun fatal(tag: String?, message: String, throwable: Throwable?) {
            listener?.fatal(tag, message, throwable)
        }
    }
}
