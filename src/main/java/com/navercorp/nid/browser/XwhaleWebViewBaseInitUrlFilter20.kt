/*
 * Matches a URL when loginPlugin.isFinalUrl on the held web view returns true.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class XwhaleWebViewBaseInitUrlFilter20(private val webView: XwhaleWebViewBase) : UrlPredicate {
    override fun predicate(url: String): Boolean = webView.loginPlugin.isFinalUrl(url)
}
