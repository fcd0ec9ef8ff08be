/*
 * OkHttp interceptor that looks up NidCookieManager's cookies for the full request URL and adds
 * them as the Cookie header before the request is sent.
 */
package com.navercorp.nid.core.network.interceptor

import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the cookies kept for the request's URL, unless the request carries its own. */
class NidRequestCookieInterceptor : NidBaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Cookie") != null) {
            return chain.proceed(request)
        }
        // runCatching turns any failure of the cookie lookup into null, so the request still goes
        // out, just without cookies.
        val cookie = runCatching { NidCookieManager.getInstance().getCookie(request.url.toString()) }.getOrNull()
        // A null or empty cookie string adds no header.
        return if (cookie.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header("Cookie", cookie).build())
        }
    }
}
