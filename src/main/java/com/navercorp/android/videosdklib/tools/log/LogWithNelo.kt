/*
 * Forwards log calls at five levels to one listener held in the companion object and shared by
 * every caller. Until init runs, every call is silently dropped. A later init replaces the earlier
 * listener.
 */
package com.navercorp.android.videosdklib.tools.log

class LogWithNelo {
    companion object {
        private var listener: LogListener? = null

        fun init(listener: LogListener) {
            this.listener = listener
        }

        /**
         * The exception defaults to null, so callers may log a message alone; the listener
         * receives all three arguments unchanged.
         */
        fun debug(tag: String, message: String, e: Throwable? = null) {
            if (listener != null) listener?.debug(tag, message, e)
        }

        fun info(tag: String, message: String, e: Throwable? = null) {
            if (listener != null) listener?.info(tag, message, e)
        }

        fun warn(tag: String, message: String, e: Throwable? = null) {
            if (listener != null) listener?.warn(tag, message, e)
        }

        fun error(tag: String, message: String, e: Throwable? = null) {
            if (listener != null) listener?.error(tag, message, e)
        }

        fun fatal(tag: String, message: String, e: Throwable? = null) {
            if (listener != null) listener?.fatal(tag, message, e)
        }
    }
}
