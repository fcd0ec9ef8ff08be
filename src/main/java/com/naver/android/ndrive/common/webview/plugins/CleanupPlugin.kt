/*
 * Web view plugin that catches deep links to the cleanup cloud host and opens CleanupMainActivity
 * from the host's parent activity. isMatchedURL decides whether a URL is claimed, and processURL
 * then launches the screen.
 */
package com.naver.android.ndrive.common.webview.plugins

import android.net.Uri
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.scheme.SchemeHost
import com.nhn.webkit.WebServicePlugin
import com.nhn.webkit.WebView
import timber.log.Timber

class CleanupPlugin(private val iWebServicePlugin: WebServicePlugin.IWebServicePlugin) :
    WebServicePlugin() {

    override val plugInCode: Int
        get() = PLUGIN_CODE

    override fun isMatchedURL(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            val activity = iWebServicePlugin.parentActivity
            // Claims the URL only with a parent activity, a deep link and the cleanup host; a
            // parse failure is logged and counts as no match.
            activity != null && SchemeHost.isDeepLink(activity, uri) && SchemeHost.CLEANUP_CLOUD.check(uri.host)
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse URL: $url")
            false
        }
    }

    override fun processURL(webview: WebView, url: String, data: Any?): Boolean {
        val uri = Uri.parse(url)
        val activity = iWebServicePlugin.parentActivity
        if (activity != null && SchemeHost.CLEANUP_CLOUD.check(uri.host)) {
            CleanupMainActivity.startActivity(activity, true)
            return true
        }
        return false
    }

    companion object {
        const val PLUGIN_CODE = 2003
    }

}
