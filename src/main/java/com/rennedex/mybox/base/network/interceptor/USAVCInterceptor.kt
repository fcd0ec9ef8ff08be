/*
 * Appends the same three headers as USAInterceptor plus Applicationversion from
 * MyboxNetwork.versionName, and adds an auth=0 query parameter before proceeding.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Interceptor
import okhttp3.Response

class USAVCInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addQueryParameter appends, so a URL that already has auth keeps it and also gains
        // auth=0.
        return chain.request().newBuilder()
            .addHeader("User-Agent", MyboxNetwork.userAgent)
            .addHeader("NDriveSvcType", MyboxNetwork.serviceType)
            .addHeader("API-Agent", "NDrive_PhotoAlbum 2.2")
            .addHeader("Applicationversion", MyboxNetwork.versionName)
            .url(
                chain.request().url
                    .newBuilder()
                    .addQueryParameter("auth", "0")
                    .build()
            )
            .build()
            .let {
                chain.proceed(it)
            }
    }
}
