/*
 * Matches a URL when the held web view's loginPlugin.isFinalUrl returns true for it.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class XwhaleWebViewBaseInitUrlFilter2(private val webView: XwhaleWebViewBase) : UrlPredicate {
    override fun predicate(url: String): Boolean = webView.loginPlugin.isFinalUrl(url)
}
