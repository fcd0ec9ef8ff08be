/*
 * Finishes the activity on a matched URL once it counts as a login web view; isLoginUrl codes 1 or
 * 2 set that flag.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class NidWebBrowserActivitySetUrlFilter3(
    private val activity: NidWebBrowserActivity
) : OnFilteredUrlListener {

    override fun onMatchedUrl(url: String): Boolean {
        val loginUrl = activity.loginPlugin.isLoginUrl(url)
        if (loginUrl == 1 || loginUrl == 2)
            activity.isLoginWebView = true

        // The flag may already be true from an earlier URL, so other codes can finish it too.
        if (activity.isLoginWebView)
            activity.finish()

        return true
    }
}
