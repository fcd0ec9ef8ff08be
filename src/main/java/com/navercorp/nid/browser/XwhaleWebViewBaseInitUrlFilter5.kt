/*
 * For a matched URL, passes the web view to NidActivityManager.finishActivityIDPUpdateSuccess and
 * returns true whatever the URL is.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter5(private val webView: XwhaleWebViewBase) : OnFilteredUrlListener {

    override fun onMatchedUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPUpdateSuccess(webView)
        return true
    }
}
