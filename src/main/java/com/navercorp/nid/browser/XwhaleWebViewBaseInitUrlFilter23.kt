/*
 * Handles a matched URL by classifying it with loginPlugin.isLoginUrl, then returning the result
 * of loginPlugin.processUrl.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter23(private val webView: XwhaleWebViewBase) :
    OnFilteredUrlListener {
    override fun onMatchedUrl(url: String): Boolean {
        // A view already flagged as a login view returns false before any classification or
        // processing.
        if (webView.isLoginWebView()) {
            return false
        }
        val isLoginUrl = webView.loginPlugin.isLoginUrl(url)
        with(webView) {
            // Codes 1 and 2 set the flag before processUrl, which receives it read back through
            // isLoginWebView().
            setLoginWebView(isLoginUrl == 1 || isLoginUrl == 2)
            // Only a logout URL (3) passes the logout callback on
            val callback = if (isLoginUrl == 3) {
                logoutCallback
            } else {
                null
            }
            val isProcessUrl = loginPlugin.processUrl(isLoginWebView(), url, callback)
            return isProcessUrl
        }
    }
}
