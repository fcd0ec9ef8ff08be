/*
 * Adds User-Agent and NDriveSvcType headers. A response whose Thumb_response header is present and
 * not 1 is rebuilt with code 404, keeping its other fields, and a warning is logged. A missing
 * header counts as 1, so such responses pass through unchanged.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

internal class PhotoInfraInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", MyboxNetwork.userAgent)
            .header("NDriveSvcType", MyboxNetwork.serviceType)
            .build()

        val response = chain.proceed(request)

        val statusCode = response.getHeader(key = KEY, default = defaultThumbResponse)

        if (statusCode == defaultThumbResponse) {
            return response
        }
        Timber.w("%s=%s", KEY, statusCode)
        return response.newBuilder()
            .code(404)
            .build()
    }

    private fun Response.getHeader(key: String, default: Int): Int {
        // A header value that is not an integer makes toInt throw, and that exception leaves
        // intercept.
        return this.header(key)?.toInt() ?: default
    }

    companion object {
        private const val KEY = "Thumb_response"
        private const val defaultThumbResponse = 1
    }
}
