/*
 * Matches a URL when loginPlugin.isSnsUserUpdateSuccessUrl returns true; the activity only
 * supplies the plugin.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.UrlPredicate

class NidWebBrowserActivitySetUrlFilter4(
    private val activity: NidWebBrowserActivity
) : UrlPredicate {

    override fun predicate(url: String): Boolean =
        activity.loginPlugin.isSnsUserUpdateSuccessUrl(url)
}
