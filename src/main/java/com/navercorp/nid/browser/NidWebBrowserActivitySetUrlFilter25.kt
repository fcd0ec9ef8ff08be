/*
 * Handles a matched URL by classifying it with isLoginUrl, storing on the activity whether it
 * counts as a login web view, and returning the result of loginPlugin.processUrl.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class NidWebBrowserActivitySetUrlFilter25(
    private val activity: NidWebBrowserActivity
) : OnFilteredUrlListener {

    override fun onMatchedUrl(url: String): Boolean {
        // Once the flag is set, later URLs skip the plugin entirely and false is returned.
        if (activity.isLoginWebView) return false
        val loginUrl = activity.loginPlugin.isLoginUrl(url)
        activity.isLoginWebView = loginUrl == 1 || loginUrl == 2
        // Only url type 3 passes the logout callback on to the plugin
        val logoutCallback: LogoutEventCallback? =
            if (loginUrl == 3) activity.logoutEventCallback else null
        return activity.loginPlugin.processUrl(
            activity.isLoginWebView, url,
            logoutCallback
        )
    }
}
