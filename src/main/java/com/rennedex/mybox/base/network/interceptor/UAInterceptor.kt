/*
 * Adds User-Agent and API-Agent headers, whose names and values come from MyboxNetwork, to every
 * request passing through the OkHttp chain.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class UAInterceptor : Interceptor {
    /**
     * addHeader appends instead of replacing, so a request that already carries either header ends
     * up with two values for it.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // User-Agent and API-Agent only; no service type here.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(MyboxNetwork.USER_AGENT, MyboxNetwork.userAgent)
                .addHeader(MyboxNetwork.API_AGENT, MyboxNetwork.apiAgent)
                .build()
        )
    }
}
