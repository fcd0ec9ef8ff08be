/*
 * Matches a URL when loginPlugin.isSnsJoinRequestUpdateUrl returns true; the activity only
 * supplies the plugin.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class NidWebBrowserActivitySetUrlFilter8(
    private val activity: NidWebBrowserActivity
) : UrlPredicate {

    override fun predicate(url: String): Boolean =
        activity.loginPlugin.isSnsJoinRequestUpdateUrl(url)
}
