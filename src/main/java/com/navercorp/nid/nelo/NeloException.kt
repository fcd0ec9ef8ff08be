/*
 * Holds an optional exception as one flat stack-trace string plus its toString text, ready to be
 * sent as an error log.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep

@Keep
class NeloException(val exception: Exception?) {
    /**
     * With a null exception, the calling thread's current stack is used instead, one frame per
     * line.
     */
    val stackTrace: String = (exception?.stackTrace ?: Thread.currentThread().stackTrace)
        .fold(StringBuilder()) { builder, stackTraceElement ->
            builder.append("$stackTraceElement\n")
        }.toString()
    val exceptionMessage: String? = exception?.toString()
}
