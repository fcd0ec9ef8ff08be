/*
 * Accepts a URL when loginPlugin.isLoginUrl returns above zero; for example 3 matches, 0 does not.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class NidWebBrowserActivitySetUrlFilter24(
    private val activity: NidWebBrowserActivity
) : UrlPredicate {

    override fun predicate(url: String): Boolean =
        activity.loginPlugin.isLoginUrl(url) > 0
}
