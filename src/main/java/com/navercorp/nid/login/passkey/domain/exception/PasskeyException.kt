/*
 * Builds passkey exceptions from error types, with a shifted code and a caller-chosen stack trace.
 */
package com.navercorp.nid.login.passkey.domain.exception

class PasskeyException(
    var code: Int,
    message: String,
    cause: Throwable?,
    stackTrace: Array<StackTraceElement>,
) : Exception(
    message,
    cause,
) {

    init {
        this.stackTrace = stackTrace
    }

    companion object {
        /**
         * Code 5 becomes 1005; by default the stack trace is set to empty.
         */
        fun from(
            errorType: PasskeyErrorType,
            e: Throwable? = null,
            stackTrace: Array<StackTraceElement> = emptyArray(),
        ) = PasskeyException(errorType.code + 1_000, errorType.message, e, stackTrace)
    }
}
