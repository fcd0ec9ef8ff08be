/*
 * Connects OkHttp cookies to Android WebView storage. Requests load cookies from the string that
 * MyboxNetwork.getCookie returns, and responses write each cookie into CookieManager under the
 * response URL.
 */
package com.rennedex.mybox.base.network.di

import android.webkit.CookieManager
import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class WebViewCookieJar : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookiesAsString = MyboxNetwork.getCookie(url.toString())?: return emptyList()
        // A string such as a=1; b=2 yields two cookies. Pieces that Cookie.parse rejects are
        // dropped, and a null string gives no cookies.
        val splits = cookiesAsString.split(";")
        val cookies = mutableListOf<Cookie>()
        for (cookieString in splits) {
            cookieString.trim().let {
                Cookie.parse(url, it)?.let { cookie ->
                    cookies.add(cookie)
                }
            }
        }
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            CookieManager.getInstance().setCookie(url.toString(), cookie.toString())
        }
    }
}
