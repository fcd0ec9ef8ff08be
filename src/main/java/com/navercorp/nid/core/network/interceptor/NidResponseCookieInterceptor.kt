/*
 * OkHttp interceptor that, after each answer arrives, stores the cookies NidCookieManager extracts
 * from its headers under the request URL.
 */
package com.navercorp.nid.core.network.interceptor

import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.Interceptor
import okhttp3.Response

/** Keeps the cookies that an answer sets (NID_AUT, NID_SES ...) for the request's URL. */
class NidResponseCookieInterceptor : NidBaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // toMultimap hands over every value of each header, with names in lower case.
        val cookies = NidCookieManager.getInstance().getCookieFromHeader(response.headers.toMultimap())
        // Nothing is stored when the answer yields no cookies.
        if (cookies.isNotEmpty()) {
            NidCookieManager.getInstance().setCookie(request.url.toString(), cookies)
        }
        // The response is passed on unchanged; only the cookie store is touched.
        return response
    }
}
