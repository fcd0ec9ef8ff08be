/*
 * Matches a URL when loginPlugin.isSnsJoinSuccessUrl returns true; the activity only supplies the
 * plugin.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class NidWebBrowserActivitySetUrlFilter6(
    private val activity: NidWebBrowserActivity
) : UrlPredicate {

    override fun predicate(url: String): Boolean =
        activity.loginPlugin.isSnsJoinSuccessUrl(url)
}
