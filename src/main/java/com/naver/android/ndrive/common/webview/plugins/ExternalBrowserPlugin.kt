/*
 * Web view plugin that hands URLs carrying an external query parameter to another app through an
 * ACTION_VIEW intent instead of loading them in the web view.
 */
package com.naver.android.ndrive.common.webview.plugins

import android.content.Intent
import android.net.Uri
import com.nhn.webkit.WebServicePlugin
import com.nhn.webkit.WebView
import timber.log.Timber

class ExternalBrowserPlugin(private val iWebServicePlugin: WebServicePlugin.IWebServicePlugin) :
    WebServicePlugin() {

    override val plugInCode: Int
        get() = PLUGIN_EXTERNAL_BROWSER

    override fun isMatchedURL(url: String): Boolean {
        val uri = Uri.parse(url)
        // Matches on the parameter's presence alone; isHierarchical is checked first because query
        // parameters cannot be read from URIs such as mailto: ones.
        return uri.isHierarchical && uri.queryParameterNames.contains(PARAM_EXTERNAL)
    }

    override fun processURL(webview: WebView, url: String, data: Any?): Boolean {
        val uri = Uri.parse(url)
        // The values "false" and "0" read as false, so such URLs are matched but processURL
        // returns false for them.
        val external = uri.getBooleanQueryParameter(PARAM_EXTERNAL, false)
        return if (external) {
            try {
                val activity = iWebServicePlugin.parentActivity
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
                true
            } catch (e: Exception) {
                Timber.w(e)
                false
            }
        } else {
            false
        }
    }

    companion object {
        const val PLUGIN_EXTERNAL_BROWSER = 2002
        const val PARAM_EXTERNAL = "external"
    }
}
