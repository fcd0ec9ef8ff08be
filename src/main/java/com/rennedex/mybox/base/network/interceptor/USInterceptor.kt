/*
 * Appends User-Agent and NDriveSvcType from MyboxNetwork to every request and proceeds with it.
 * The response is returned untouched.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class USInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain
            .proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("User-Agent", MyboxNetwork.userAgent)
                    .addHeader("NDriveSvcType", MyboxNetwork.serviceType)
                    .build()
            )
    }
}
