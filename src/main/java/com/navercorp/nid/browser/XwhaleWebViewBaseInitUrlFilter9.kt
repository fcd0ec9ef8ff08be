/*
 * For any matched URL, hands the web view to NidActivityManager.finishActivityIDPJoinSuccess and
 * always returns true.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter9(private val webView: XwhaleWebViewBase) :
    OnFilteredUrlListener {
    override fun onMatchedUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(webView)
        return true
    }
}
