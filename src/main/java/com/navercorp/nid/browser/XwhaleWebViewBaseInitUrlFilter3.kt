/*
 * Finishes the held web view for any matched URL and always returns true.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter3(private val webView: XwhaleWebViewBase) :
    OnFilteredUrlListener {
    override fun onMatchedUrl(url: String): Boolean {
        webView.finish()
        return true
    }
}
