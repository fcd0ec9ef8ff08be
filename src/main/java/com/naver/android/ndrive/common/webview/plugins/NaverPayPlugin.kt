/*
 * Web view plugin for the nspcsp scheme: a billCancel link sends the web view back one page, while
 * other links of the scheme are matched but processURL returns false for them.
 */
package com.naver.android.ndrive.common.webview.plugins

import android.net.Uri
import com.nhn.webkit.WebServicePlugin
import com.nhn.webkit.WebView

class NaverPayPlugin(private val iWebServicePlugin: WebServicePlugin.IWebServicePlugin) :
    WebServicePlugin() {

    override val plugInCode: Int
        get() = PLUGIN_NAVER_PAY

    override fun isMatchedURL(url: String): Boolean {
        val uri = Uri.parse(url)
        // The scheme comparison ignores case, and a URL with no scheme gives null, which compares
        // as false.
        return uri.scheme.equals(NAVER_PAY_SCHEME, true)
    }

    override fun processURL(webview: WebView, url: String, o: Any?): Boolean {
        val uri = Uri.parse(url)
        return when {
            uri.scheme.equals(NAVER_PAY_SCHEME, true) && uri.authority.equals(AUTHORITY_BILL_CANCEL, true) -> {
                webview.goBack()
                true
            }
            else -> false
        }
    }

    companion object {
        const val PLUGIN_NAVER_PAY = 2001
        const val NAVER_PAY_SCHEME = "nspcsp"
        const val AUTHORITY_BILL_CANCEL = "billCancel"
    }
}
