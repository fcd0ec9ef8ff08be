/*
 * Top-level helpers that pass click, screen-view and timing events to the NLogSender companion, so
 * nothing is sent until NLogSender.set has run.
 */
package com.navercorp.smarteditor.logging.nlog

import com.navercorp.smarteditor.logging.nlog.model.TraceMetric

fun sendClickLog(text: String?) {
    // Null and empty text both return early: for null text, isEmpty() yields null, and null !=
    // false.
    if (text?.isEmpty() != false) {
        return
    }

    NLogSender.sendClickLog(text)
    ServiceClickLogSender.COMPANION.sendClickLog(text)
}

fun sendScreenViewLog(text: String) {
    NLogSender.sendScreenViewLog(text)
}

suspend fun <T> traceExecution(metric: TraceMetric, function: suspend () -> T): T {
    val startTime = System.currentTimeMillis()
    // If function throws, the exception skips the send, so no trace is logged.
    val result = function.invoke()
    val endTime = System.currentTimeMillis()
    NLogSender.sendTraceLog(metric, startTime, endTime)
    return result
}
