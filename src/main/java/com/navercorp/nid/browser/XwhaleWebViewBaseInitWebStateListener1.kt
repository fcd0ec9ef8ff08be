/*
 * Records page loads: when the state becomes PageStarted, the URL being loaded is stored on the
 * web view through setURL.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.WebLoadingState
import com.navercorp.nid.webkit.listeners.OnWebLoadingStateListener

class XwhaleWebViewBaseInitWebStateListener1(private val webView: XwhaleWebViewBase) :
    OnWebLoadingStateListener {
    override fun onStateChanged(url: String, state: WebLoadingState, progress: Int) {
        // Every other state is ignored, and the progress value is never read.
        when (state) {
            WebLoadingState.PageStarted -> {
                webView.setURL(url)
            }
            else -> {
            }
        }
    }
}
