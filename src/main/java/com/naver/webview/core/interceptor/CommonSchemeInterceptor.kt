/*
 * Decides, for each URL about to load, whether another app should handle it. URLs with no scheme
 * or a web scheme return false, so the WebView loads them. Any other scheme becomes an Intent and
 * returns true, whether or not an activity answers. An unhandled intent: URL falls back to its
 * http or https browser_fallback_url in the same WebView.
 */
package com.naver.webview.core.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import timber.log.Timber
import java.net.URISyntaxException

/**
 * 웹에서 열 수 없는 공통 스킴(tel, mailto, sms, market, intent ...)을 앱으로 넘기는 인터셉터.
 * http / https / about / javascript / data / file 은 웹뷰가 처리하도록 false 를 반환합니다.
 */
class CommonSchemeInterceptor(private val context: Context) : UrlInterceptor {

    override fun intercept(webView: WebView, url: String): Boolean {
        // Lowercased, so "TEL:" and "tel:" match alike.
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme in WEB_SCHEMES) {
            return false
        }
        val intent = try {
            if (scheme == "intent") {
                // With component and selector cleared and the browsable category added, the intent
                // resolves only by action, data and category.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
        } catch (e: URISyntaxException) {
            Timber.d(e, "Bad intent url")
            // A malformed intent URL still returns true, so the WebView does not try to load it as
            // a page.
            return true
        }
        // This flag is needed when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // intent 스킴에 fallback url 이 있으면 웹뷰에서 연다.
            val fallback = intent.getStringExtra("browser_fallback_url")
            val fallbackScheme = fallback?.let { Uri.parse(it).scheme }
            // Only http or https fallbacks are loaded, matched regardless of case; any other
            // fallback is only logged.
            if (!fallback.isNullOrEmpty() &&
                (fallbackScheme.equals("http", true) || fallbackScheme.equals("https", true))
            ) {
                webView.loadUrl(fallback)
            } else {
                Timber.d(e, "No activity for %s", url)
            }
        }
        return true
    }

    private companion object {
        val WEB_SCHEMES = setOf("http", "https", "about", "javascript", "data", "file", "blob")
    }
}
