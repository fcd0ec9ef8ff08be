/*
 * A WebView subclass that serves as a NidWebViewDelegate. It configures its settings once at
 * construction and exposes the JavaScript bridge under the name nidapi. It keeps URL filters in
 * three NidFilterSet instances: one general set, and one each for page-started and page-finished
 * registrations. Cookie reads and writes go through its WebkitCookieManager, and destroy reports a
 * Destroyed state to the registered loading-state listener.
 */
package com.navercorp.nid.webkit.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.navercorp.nid.browser.webkit.js.OnNidApiJSListener
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.cookie.WebkitCookieManager
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.webkit.NidFilterSet
import com.navercorp.nid.webkit.UrlFilter
import com.navercorp.nid.webkit.WebLoadingState
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener
import com.navercorp.nid.webkit.listeners.OnWebLoadingStateListener
import com.navercorp.nid.webkit.listeners.UrlPredicate

class AndroidWebView(
    context: Context
) : WebView(context), NidWebViewDelegate {

    companion object {
        const val TAG = "AndroidWebView"
    }

    private val cookieManager = WebkitCookieManager()

    private val filterSet = NidFilterSet()
    private val pageStartedFilterSet = NidFilterSet()
    private val pageFinishedFilterSet = NidFilterSet()

    private var loadingState = WebLoadingState.Initial
    private var loadingStateListener: OnWebLoadingStateListener? = null

    init {
        NidLog.d(TAG, "called init block")

        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // File URLs are blocked while JavaScript and DOM storage stay enabled.
            allowFileAccess = false
            // Keeps the default agent string and appends the app's value after a space.
            userAgentString = "$userAgentString ${ApplicationUtil.getUserAgent(context)}"
        }
    }

    override fun getView(): View = this

    override fun goBackBy(): Boolean {
        // Returns false when there is no back history, leaving the caller to handle the back
        // action.
        if (canGoBack()) {
            goBack()
            return true
        }

        return false
    }

    override fun removeCookie(url: String, vararg cookies: String) {
        cookies.forEach { _ ->
        }
    }

    override fun setWebSettings(webSettings: Map<String, *>) {
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(jsInterface: Any) {
        // Other object types are ignored. A matching listener becomes visible to page scripts as
        // window.nidapi through WebView's two-argument overload.
        if (jsInterface is OnNidApiJSListener) {
            addJavascriptInterface(jsInterface, "nidapi")
        }
    }

    override fun addUrlFilter(filter: UrlFilter, listener: OnFilteredUrlListener) {
        filterSet.addUrlFilter(filter, listener)
    }

    override fun addUrlFilter(state: WebLoadingState, filter: UrlFilter, listener: OnFilteredUrlListener) {
        // States other than PageStarted and PageFinished fall into the empty branch, so those
        // registrations are dropped.
        when(state) {
            WebLoadingState.PageStarted -> {
                pageStartedFilterSet.addUrlFilter(filter, listener)
            }
            WebLoadingState.PageFinished -> {
                pageFinishedFilterSet.addUrlFilter(filter, listener)
            }
            else -> {
            }
        }
    }

    override fun addUrlFilter(predicate: UrlPredicate, listener: OnFilteredUrlListener) {
        filterSet.addUrlFilter(predicate, listener)
    }

    override fun addUrlFilter(
        state: WebLoadingState,
        predicate: UrlPredicate,
        listener: OnFilteredUrlListener
    ) {
        // Same routing as the UrlFilter overload above.
        when(state) {
            WebLoadingState.PageStarted -> {
                pageStartedFilterSet.addUrlFilter(predicate, listener)
            }
            WebLoadingState.PageFinished -> {
                pageFinishedFilterSet.addUrlFilter(predicate, listener)
            }
            else -> {
            }
        }
    }

    override fun addPatternFilter(pattern: String, listener: OnFilteredUrlListener) {
    }

    override fun setLoadingStateListener(listener: OnWebLoadingStateListener) {
        // Only one listener is held; a later call replaces the earlier one.
        loadingStateListener = listener
    }

    override fun getCookie(url: String): String {
        return cookieManager.getCookie(url)
    }

    override fun setCookie(url: String, cookies: String) {
        cookieManager.setCookie(url, cookies)
    }

    override fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl() | url : $url")
        super.loadUrl(url)
    }

    override fun destroy() {
        super.destroy()

        // The listener is told after super.destroy(), with an empty URL and 0 as the last
        // argument.
        loadingState = WebLoadingState.Destroyed
        getUrl()
        loadingStateListener?.onStateChanged("", loadingState, 0)
    }
}
