/*
 * Sends the login-result request, saves any cookies from the response headers in the shared cookie
 * manager under the request URL, and returns the parsed body only for a successful response.
 */
package com.navercorp.nid.browser.data.remote

import com.navercorp.nid.browser.base.network.NidWebBrowserApi
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.cookie.NidCookieManager

class NidWebBrowserDataSource(private val api: NidWebBrowserApi) {
    suspend fun getLoginResult(body: Map<String, String>): NidWebBrowserOAuthResponse? {
        val response = api.getLoginResult(body)
        val url = response.raw().request.url.toString()

        // Cookies are stored before the success check, so a failed response still updates the
        // cookie store.
        NidCookieManager.getInstance()
            .getCookieFromHeader(response.headers().toMultimap()).let {
                NidCookieManager.getInstance().setCookie(url, it)
            }

        if (!response.isSuccessful) return null
        return response.body()
    }
}
