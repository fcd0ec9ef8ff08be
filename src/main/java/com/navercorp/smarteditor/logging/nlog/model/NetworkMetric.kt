/*
 * Holds one network call's sizes, status, content type and start and completion times.
 */
package com.navercorp.smarteditor.logging.nlog.model

data class NetworkMetric(
    val url: String,
    val method: String,
    val requestBytes: Long,
    val requestStartTime: Long,
    val responseBytes: Long,
    val responseHttpCode: Int,
    val responseContentType: String,
    val responseCompleteTime: Long
)
