/*
 * Carries the outcome of one POST. It holds either the exception that stopped the request, with
 * status 0 and no headers, or the status code and headers that were received. isSuccess is false
 * on any error; otherwise it is true for 2xx and also for 400 and 413, which are logged and
 * treated as final. getStatusString gives the exception text or a status line for logging.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.navercorp.ntracker.ntrackersdk.util.GLog

class NTrackerNetworkResponse {
    private val networkRequest: NTrackerNetworkRequest

    val statusCode: Int
    val body: String?
    val headerFields: Map<String, List<String>>?
    private val error: Exception?

    constructor(networkRequest: NTrackerNetworkRequest, error: Exception) {
        this.networkRequest = networkRequest

        this.statusCode = 0
        this.body = null
        this.headerFields = null
        this.error = error
    }

    constructor(
        networkRequest: NTrackerNetworkRequest,
        statusCode: Int,
        headerFields: Map<String, List<String>>,
        body: String?)
    {
        this.networkRequest = networkRequest

        this.statusCode = statusCode
        this.body = body
        this.headerFields = headerFields
        this.error = null
    }

    // 400 and 413 are treated as handled so the events are not sent again
    private fun isStatusAcceptable(): Boolean {
        // Example: 204 passes without logging, 413 logs a warning and returns true, and 500 logs
        // at debug level and returns false.
        when (statusCode) {
            in 200..299 -> {
            }
            413 -> {
                GLog.w(TAG, "payload too large. ignore retry.; statusCode = $statusCode")
            }
            400 -> {
                GLog.w(TAG, "bad request status received. some of event data may corrupted. do not resend.; statusCode = $statusCode")
            }
            else -> {
                GLog.d(TAG, "[HttpError] statusCode = $statusCode responseMessage : $body")
                return false
            }
        }
        return true
    }

    fun getStatusString(): String {
        // An error takes precedence, so the status line is built only for responses that were
        // received.
        if (error != null) {
            return error.toString()
        }

        val sb = StringBuilder(128)
        sb.append("[HttpError] statusCode = $statusCode")
        if (body != null) {
            sb.append(", responseBody : $body")
        }
        return sb.toString()
    }

    val isSuccess: Boolean
        get() {
            // An error response has status 0, which would fall into the else branch anyway;
            // checking the error first skips that debug log.
            if (error != null) {
                return false
            }
            return isStatusAcceptable()
        }

    companion object {
        private val TAG = NTrackerNetworkResponse::class.qualifiedName
    }
}
