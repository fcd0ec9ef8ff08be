/*
 * Logs a warning under the Api tag when a call takes more than one second between sending the
 * request and receiving the response headers. Upload and download paths are skipped.
 */
package com.rennedex.mybox.base.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * 1초 넘는 api 응답
 */
class ResponseTimeLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val path = request.url.encodedPath
        if (path.contains("/upload.api") || path.contains("/download.api")) {
            return response
        }
        // This uses the response's own sent and received timestamps, so time spent reading the
        // body is not counted. Exactly 1000 ms does not warn.
        val millis = response.receivedResponseAtMillis - response.sentRequestAtMillis
        if (millis > 1_000) {
            Timber.tag("Api").w("API response time: %s (%s)", millis, request)
        }
        return response
    }
}
