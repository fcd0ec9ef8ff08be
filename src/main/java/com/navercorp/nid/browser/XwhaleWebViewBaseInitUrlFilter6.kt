/*
 * Matches a URL when the login plugin's isSnsJoinSuccessUrl returns true for it.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class XwhaleWebViewBaseInitUrlFilter6(private val webView: XwhaleWebViewBase) : UrlPredicate {
    override fun predicate(url: String): Boolean =
        webView.loginPlugin.isSnsJoinSuccessUrl(url)
}
