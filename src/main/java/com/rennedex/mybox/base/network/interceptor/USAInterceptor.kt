/*
 * Appends User-Agent, NDriveSvcType and a fixed API-Agent header to each request before
 * proceeding. Because addHeader appends, values set earlier in the chain are kept next to these.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class USAInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        return chain.proceed(
            request.addHeader("User-Agent", MyboxNetwork.userAgent)
                .addHeader("NDriveSvcType", MyboxNetwork.serviceType)
                .addHeader("API-Agent", "NDrive_PhotoAlbum 2.2")
                .build()
        )
    }
}
