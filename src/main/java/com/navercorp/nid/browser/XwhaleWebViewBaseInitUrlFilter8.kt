/*
 * Matches a URL when the login plugin's isSnsJoinRequestUpdateUrl returns true for it.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class XwhaleWebViewBaseInitUrlFilter8(private val webView: XwhaleWebViewBase) : UrlPredicate {
    override fun predicate(url: String): Boolean = webView.loginPlugin.isSnsJoinRequestUpdateUrl(url)
}
