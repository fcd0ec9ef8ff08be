/*
 * For a matched URL, passes the web view to NidActivityManager.finishActivityIDPJoinSuccess and
 * returns true whatever the URL is.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter7(private val webView: XwhaleWebViewBase) :
    OnFilteredUrlListener {
    override fun onMatchedUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(webView)
        return true
    }
}
