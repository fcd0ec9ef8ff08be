/*
 * On a matched URL, finishes the held web view and always returns true, without inspecting the
 * URL.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class XwhaleWebViewBaseInitUrlFilter21(private val webView: XwhaleWebViewBase) :
    OnFilteredUrlListener {
    override fun onMatchedUrl(url: String): Boolean {
        webView.finish()
        return true
    }
}
