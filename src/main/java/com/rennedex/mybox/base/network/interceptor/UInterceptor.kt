/*
 * Copies each request with MyboxNetwork's user-agent header appended, leaves any existing value of
 * that header in place, and passes the copy down the OkHttp chain.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class UInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the User-Agent is added.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(MyboxNetwork.USER_AGENT, MyboxNetwork.userAgent)
                .build()
        )
    }
}
