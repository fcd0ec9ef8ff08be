/*
 * Adds User-Agent and a fixed API-Agent header, then replaces the request URL with the one
 * MACManager.getEncryptUrl returns for the original URL string.
 */
package com.rennedex.mybox.base.network.interceptor

import com.naver.api.security.client.MACManager
import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class UAHInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
            .addHeader("User-Agent", MyboxNetwork.userAgent)
            .addHeader("API-Agent", "NDrive_PhotoAlbum 2.2")

        // addHeader appends, so a User-Agent set earlier in the chain stays alongside this one.
        val encryptUrl = MACManager.getEncryptUrl(request.url.toString())

        val finalRequest = requestBuilder.url(encryptUrl).build()

        return chain.proceed(finalRequest)
    }
}
