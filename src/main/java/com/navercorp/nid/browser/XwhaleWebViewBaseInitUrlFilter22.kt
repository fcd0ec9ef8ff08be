/*
 * Matches a URL when loginPlugin.isLoginUrl yields a positive code, so zero or negative codes are
 * rejected.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class XwhaleWebViewBaseInitUrlFilter22(private val webView: XwhaleWebViewBase) : UrlPredicate {
    override fun predicate(url: String): Boolean = webView.loginPlugin.isLoginUrl(url) > 0
}
