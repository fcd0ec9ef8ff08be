/*
 * Wraps a WebServicePlugin as a UrlInterceptor. A URL reaches the plugin only when the plugin
 * matches it, and the platform WebView is handed over through a small adapter that supports only
 * goBack and clearHistory.
 */
package com.nhn.webkit.plugin

import android.webkit.WebView
import com.naver.webview.core.interceptor.UrlInterceptor
import com.nhn.webkit.WebServicePlugin

/**
 * Plugin을 UrlInterceptor로 Wrapping
 */
class PluginInterceptorAdapter(
    private val plugin: WebServicePlugin,
) : UrlInterceptor {
    override fun intercept(view: WebView, url: String): Boolean {
        return if (plugin.isMatchedURL(url)) {
            // The data argument is always null here. The plugin's processURL result becomes the
            // interception result as it stands.
            plugin.processURL(WebViewAdapter(view), url, null)
        } else {
            false
        }
    }

    /**
     * UN WebView -> NA WebView Adapter
     * Plugin에서 필요하는 최소한의 메서드만 지원
     */
    private class WebViewAdapter(private val webView: WebView) : com.nhn.webkit.WebView {

        override fun goBack() {
            webView.goBack()
        }

        override fun clearHistory() {
            webView.clearHistory()
        }
    }
}
