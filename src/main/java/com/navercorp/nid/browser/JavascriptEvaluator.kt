/*
 * Runs a JavaScript string in the web view by posting evaluateJavascript to the view's queue and
 * discarding the result. The companion offers the direct, unposted call.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.NidWebView

internal class JavascriptEvaluator(val webView: NidWebView) : (String) -> Unit {
    override fun invoke(script: String) {
        evaluate(script)
    }

    private fun evaluate(script: String) {
        with(webView) {
            post { evaluateScript(this, script) }
        }
    }

    companion object {
        fun evaluateScript(webView: NidWebView, script: String) = webView.evaluateJavascript(script, null)
    }
}
