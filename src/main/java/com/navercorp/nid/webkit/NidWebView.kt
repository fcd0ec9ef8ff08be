package com.navercorp.nid.webkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener
import com.navercorp.nid.webkit.listeners.OnWebLoadingStateListener
import com.navercorp.nid.webkit.listeners.UrlPredicate
import com.navercorp.nid.webkit.view.AndroidWebView
import com.navercorp.nid.webkit.view.NidWebViewDelegate
import com.navercorp.nid.webkit.view.Webkit

/**
 * A LinearLayout hosting a single delegate web view. Most calls are forwarded to the delegate.
 * Calls tied to android.webkit types do nothing unless the delegate is an AndroidWebView.
 */
class NidWebView : LinearLayout, NidWebViewDelegate, Webkit {
    private val delegate: NidWebViewDelegate

    constructor(context: Context?) : super(context) {
        // Any exception from the factory is only logged, and a plain AndroidWebView is used
        // instead, so the delegate is always set before addView runs.
        delegate = try {
            NidWebViewFactory.create(getContext())
        } catch (e: Exception) {
            SafetyStackTracer.print(TAG, e)
            AndroidWebView(getContext())
        }
        NidLog.d(TAG, "called init {}")
        // This goes through the addView override below, which makes the web view fill this layout.
        addView(delegate.view)
    }

    /**
     * Uses the same factory fallback and addView as the one-argument constructor.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        delegate = try {
            NidWebViewFactory.create(getContext())
        } catch (e: Exception) {
            SafetyStackTracer.print(TAG, e)
            AndroidWebView(getContext())
        }
        NidLog.d(TAG, "called init {}")
        addView(delegate.view)
    }

    /**
     * Uses the same factory fallback and addView as the one-argument constructor.
     */
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        delegate = try {
            NidWebViewFactory.create(getContext())
        } catch (e: Exception) {
            SafetyStackTracer.print(TAG, e)
            AndroidWebView(getContext())
        }
        NidLog.d(TAG, "called init {}")
        addView(delegate.view)
    }

    /**
     * Uses the same factory fallback and addView as the one-argument constructor.
     */
    constructor(
        context: Context?,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        delegate = try {
            NidWebViewFactory.create(getContext())
        } catch (e: Exception) {
            SafetyStackTracer.print(TAG, e)
            AndroidWebView(getContext())
        }
        NidLog.d(TAG, "called init {}")
        addView(delegate.view)
    }

    /**
     * Returns the delegate's view, not this layout.
     */
    override fun getView(): View = delegate.view

    override fun addView(child: View) {
        NidLog.d(TAG, "called addView()")
        // Any layout params the child already had are replaced.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        child.layoutParams = layoutParams
        super.addView(child)
    }

    override fun setLoadingStateListener(listener: OnWebLoadingStateListener) {
        delegate.setLoadingStateListener(listener)
    }

    /**
     * add advanced url filter sets
     * @param filter
     * singleton object to check <code>Uri</code> value includes in url string.
     *
     * @param listener
     * to take action when this filter is matched.
     */
    override fun addUrlFilter(filter: UrlFilter, listener: OnFilteredUrlListener) {
        delegate.addUrlFilter(filter, listener)
    }

    /**
     * add advanced url filter sets
     * @param state
     * loading state of web, (started, loading, finished, error)
     *
     * @param filter
     * singleton object to check <code>Uri</code> value includes in url string.
     *
     * @param listener
     * to take action when this filter is matched.
     */
    override fun addUrlFilter(
        state: WebLoadingState,
        filter: UrlFilter,
        listener: OnFilteredUrlListener
    ) {
        delegate.addUrlFilter(state, filter, listener)
    }

    /**
     * add pattern to detect url with <code>matches()</code>
     * @param pattern
     * <code>regex</code> pattern string.
     *
     * @param listener
     * to take action when this filter is matched.
     */
    override fun addPatternFilter(
        pattern: String,
        listener: OnFilteredUrlListener
    ) {
        delegate.addPatternFilter(pattern, listener)
    }

    /**
     * add advanced url filter sets
     * @param predicate
     * function to check pattern string
     *
     * @param listener
     * to take action when this filter is matched.
     */
    override fun addUrlFilter(predicate: UrlPredicate, listener: OnFilteredUrlListener) {
        delegate.addUrlFilter(predicate, listener)
    }

    /**
     * load web url
     * @param url
     * loading web url
     */
    override fun loadUrl(url: String) {
        delegate.loadUrl(url)
    }

    /**
     * add advanced url filter sets
     * @param state
     * loading state of web, (started, loading, finished, error)
     *
     * @param predicate
     * function to check pattern string
     *
     * @param listener
     * to take action when this filter is matched.
     */
    override fun addUrlFilter(
        state: WebLoadingState,
        predicate: UrlPredicate,
        listener: OnFilteredUrlListener
    ) {
        delegate.addUrlFilter(state, predicate, listener)
    }

    /**
     * load web url with extra headers
     * @param url
     * loading web url
     *
     * @param header
     * http header data
     */
    override fun loadUrl(url: String, header: Map<String, String>) {
        delegate.loadUrl(url, header)
    }

    /**
     * set cookies to this web url.
     */
    override fun setCookie(url: String, cookies: String) {
        delegate.setCookie(url, cookies)
    }

    /**
     *
     * @param url cookie url
     *
     * @param cookies names to remove cookie
     */
    override fun removeCookie(url: String, vararg cookies: String) {
        // The spread operator forwards each cookie name as a separate vararg element.
        delegate.removeCookie(url, *cookies)
    }

    override fun destroy() {
        delegate.destroy()
    }

    override fun stopLoading() {
        delegate.stopLoading()
    }

    override fun addJavascriptInterface(jsInterface: Any) {
        delegate.addJavascriptInterface(jsInterface)
    }

    override fun evaluateJavascript(
        script: String,
        callback: ValueCallback<String?>?
    ) {
        delegate.evaluateJavascript(script, callback)
    }

    override fun reload() {
        delegate.reload()
    }

    override fun postUrl(url: String, postData: ByteArray) {
        delegate.postUrl(url, postData)
    }

    override fun getUrl(): String? {
        return delegate.getUrl()
    }

    override fun goBackBy(): Boolean {
        return delegate.goBackBy()
    }

    override fun goBack() {
        delegate.goBack()
    }

    /**
     * Goes forward when there is a page to go to, and tells the callback whether it did.
     */
    fun goForward(callback: WebForwardResultCallback) {
        val canGoForward = canGoForward()
        if (canGoForward) goForward()
        callback.onReceiveValue(canGoForward)
    }

    override fun goForward() {
        delegate.goForward()
    }

    override fun canGoBack(): Boolean {
        return delegate.canGoBack()
    }

    override fun clearHistory() {
        delegate.clearHistory()
    }

    override fun canGoForward(): Boolean {
        return delegate.canGoForward()
    }

    override fun getCookie(url: String): String {
        return delegate.getCookie(url)
    }

    override fun onPause() {
        delegate.onPause()
    }

    override fun onResume() {
        delegate.onResume()
    }

    fun isAndroidWebView(): Boolean {
        return delegate is AndroidWebView
    }

    /**
     * True for any delegate that is not an AndroidWebView, including one built by an injected
     * creator.
     */
    fun isXwhaleWebView(): Boolean {
        return !isAndroidWebView()
    }

    override fun getSettings(): WebSettings? {
        // Returns null for other delegates, so callers must handle a missing WebSettings.
        return if (isAndroidWebView()) {
            (delegate as AndroidWebView).getSettings()
        } else null
    }

    /**
     * set Web setting by key-value
     *
     * @param webSettings
     * setting values to be set to Web view.
     */
    override fun setWebSettings(webSettings: Map<String, *>) {
        delegate.setWebSettings(webSettings)
    }

    override fun setWebViewClient(client: WebViewClient) {
        // For other delegates the client is dropped without notice and is never stored for later.
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).setWebViewClient(client)
        }
    }

    override fun setWebChromeClient(client: WebChromeClient) {
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).setWebChromeClient(client)
        }
    }

    override fun setVerticalScrollbarOverlay(value: Boolean) {
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).setVerticalScrollbarOverlay(value)
        }
    }

    override fun setHorizontalScrollbarOverlay(value: Boolean) {
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).setHorizontalScrollbarOverlay(value)
        }
    }

    /**
     * The listener is ignored unless the delegate is an AndroidWebView.
     */
    override fun setDownloadListener(listener: DownloadListener?) {
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).setDownloadListener(listener)
        }
    }

    /**
     * The cache is not cleared at all when the delegate is not an AndroidWebView.
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).clearCache(includeDiskFiles)
        }
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        // For other delegates nothing is loaded and no error is raised.
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).loadDataWithBaseURL(
                baseUrl,
                data,
                mimeType,
                encoding,
                historyUrl
            )
        }
    }

    override fun resumeTimers() {
        // Only reaches AndroidWebView delegates. For others the call does nothing.
        if (isAndroidWebView()) {
            (delegate as AndroidWebView).resumeTimers()
        }
    }

    companion object {
        const val TAG = "NidWebView"
    }
}
