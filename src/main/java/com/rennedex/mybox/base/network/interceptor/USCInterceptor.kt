/*
 * Appends the User-Agent and service-type headers to each request, adds a Cookie header looked up
 * from MyboxNetwork by the request's full URL, then forwards the rebuilt request.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class USCInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .addHeader(MyboxNetwork.USER_AGENT, MyboxNetwork.userAgent)
            .addHeader(MyboxNetwork.SERVICE_TYPE, MyboxNetwork.serviceType)
        // The web view's cookies for this URL, when it holds any.
        MyboxNetwork.getCookie(request.url.toString())?.let { builder.addHeader(MyboxNetwork.COOKIE, it) }
        // By this point the Cookie header is present only when getCookie returned non-null, and a
        // cookie already on the request is kept beside it.
        return chain.proceed(builder.build())
    }
}
