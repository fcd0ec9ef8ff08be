package com.navercorp.nid.core.network.interceptor

import com.navercorp.nid.utils.NidUserAgent
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the SDK's user agent (NidUserAgent) unless the request names one. */
class UserAgentInterceptor : NidBaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("User-Agent", NidUserAgent.create()).build())
    }
}
