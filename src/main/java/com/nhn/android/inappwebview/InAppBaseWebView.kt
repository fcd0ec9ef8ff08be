/*
 * Wraps the engine's web view so that page loads, listener wiring, scrolling, drawing, the title
 * bar and teardown all pass through one class. Listener setters store their argument on the typed
 * client kept by setWebViewClient or setWebChromeClient, so those clients must be set first. A
 * setter called with no client set drops its listener, except the page loading listener, which
 * falls back to the parent. A flag set once by destroy turns loadUrl and clearPage into no-ops
 * afterwards. The optional scroll filter, draw filter and scroll listener are consulted on every
 * scroll, draw or resize.
 */
package com.nhn.android.inappwebview

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener
import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener
import com.nhn.android.inappwebview.listeners.OnWebViewScrollChangedListener
import com.nhn.android.system.SystemInfo
import com.nhn.webkit.WebBackForwardList
import com.nhn.webkit.WebEngineDataManager
import java.io.File

/**
 * Mirrors the three standard View constructors so the class can be created in code or inflated
 * from XML layouts.
 *
 * The platform engine's whole web view (com.nhn.webkit.WebView): the listeners are kept by the
 * InAppBaseWebViewClient and InAppWebChromeClient set on it; without such a client the page
 * loading listener is served as MyWeb serves it.
 */
open class InAppBaseWebView : MyWeb {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /** Filters the scroll position before the web view takes it. */
    interface InAppBaseWebViewScrollFilter {
        fun filterX(x: Int): Int

        fun filterY(y: Int): Int
    }

    /** Draws over the page once the web view has drawn it. */
    interface InAppBaseWebViewDrawFilter {
        fun onAfterDraw(canvas: Canvas)
    }

    /**
     * Typed copies of the clients given to the setters; null until set, and cleared by destroy
     * after their finish is called.
     */
    protected var mWebViewClient: InAppBaseWebViewClient? = null
    protected var mWebChromeClient: InAppWebChromeClient? = null
    private var mScrollFilter: InAppBaseWebViewScrollFilter? = null
    private var mDrawFilter: InAppBaseWebViewDrawFilter? = null
    private var mScrollChangedListener: OnWebViewScrollChangedListener? = null
    private var mTitleBar: View? = null
    /**
     * Decides whether the title bar counts toward getTitleHeight; set true when a bar is attached
     * and updated by showTitleBar.
     */
    private var mIsTitleBarVisible = false
    private var mTag: String? = null
    private var mIsFromAddView = false
    /**
     * Set once by destroy and never reset, so a destroyed view ignores loadUrl and clearPage.
     */
    private var mIsDestroyed = false

    /**
     * Keeps the address of the last page asked for, tagged [CLK] for a followed link and [LOD] for
     * a load; javascript: URLs are not recorded.
     */
    open fun logUrl(url: String?, bClick: Boolean) {
        // Only a URL that starts with javascript: at index 0 is skipped; a null or empty URL still
        // goes on to be logged, so null becomes " null[LOD]".
        if (!TextUtils.isEmpty(url) && TextUtils.indexOf(url, "javascript:") == 0) {
            return
        }
        // Overwrites one shared field, so only the latest URL survives; for example, url
        // "page.html" with bClick true stores " page.html[CLK]".
        WebEngineDataManager.mUrlLog = " " + url + if (bClick) "[CLK]" else "[LOD]"
    }

    override fun loadUrl(url: String) {
        // After destroy the call is dropped silently: it is neither logged nor passed to the
        // engine.
        if (!mIsDestroyed) {
            logUrl(url, false)
            super.loadUrl(url)
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        if (!mIsDestroyed) {
            logUrl(url, false)
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    override fun setWebViewClient(client: com.nhn.webkit.WebViewClient?) {
        // Callers must pass an InAppBaseWebViewClient or null, because other types fail both
        // casts; a null client installs a fresh platform WebViewClient on the parent instead of
        // null.
        mWebViewClient = client as InAppBaseWebViewClient?
        super.setWebViewClient((client as android.webkit.WebViewClient?) ?: android.webkit.WebViewClient())
    }

    override fun setWebChromeClient(client: com.nhn.webkit.WebChromeClient?) {
        // Unlike the view client, a null chrome client is passed straight through to the parent.
        mWebChromeClient = client as InAppWebChromeClient?
        super.setWebChromeClient(client as android.webkit.WebChromeClient?)
    }

    override fun setDownloadListener(listener: com.nhn.webkit.DownloadListener?) {
        // The listener is wrapped first, so the engine sees the compat adapter rather than the
        // caller's object.
        super.setDownloadListener(InAppWebViewCompat.DownloadListenerEx(listener))
    }

    override fun setOnPageLoadingListener(listener: OnPageLoadingListener?) {
        // Read once into a local, so the null check and the assignment use the same client.
        val client = mWebViewClient
        if (client != null) {
            client.mPageLoadingListener = listener
        } else {
            super.setOnPageLoadingListener(listener)
        }
    }

    override fun setOnUrlControlLister(listener: OnFormSubmssionListener?) {
        // This setter and the three after it do nothing until setWebViewClient has stored a
        // client.
        mWebViewClient?.mUrlControlListener = listener
    }

    override fun setOnNaverLoginRequestHandler(handler: OnNaverLoginRequestHandler?) {
        mWebViewClient?.mLoginRequestHandler = handler
    }

    override fun setOnHttpAuthRequestListener(listener: OnHttpAuthRequestListener?) {
        mWebViewClient?.mHttpAuthRequestListener = listener
    }

    override fun setOnVisitedHistoryListener(listener: OnVisitedHistoryListener?) {
        mWebViewClient?.mVisitedHistoryListener = listener
    }

    override fun setOnProgressChangedListener(listener: OnProgessChangedListener?) {
        // This setter and the four after it go to the chrome client and are lost if
        // setWebChromeClient has not run yet.
        mWebChromeClient?.mProgessChangedListener = listener
    }

    override fun setOnReceivedPageInfoListener(listener: OnReceivedPageInfoListener?) {
        mWebChromeClient?.mReceivedPageInfoListener = listener
    }

    override fun setOnVideoCustomViewListener(listener: OnVideoCustomViewListener?) {
        mWebChromeClient?.mVideoCustomViewListener = listener
    }

    override fun setOnGeoLocationAgreementListener(listener: OnGeoLocationAgreementListener?) {
        mWebChromeClient?.mGeoLocationAgreementListener = listener
    }

    override fun setOnPopupWindowListener(listener: OnPopUpWindowListener?) {
        mWebChromeClient?.mPopUpWindowListener = listener
    }

    /** The platform engine reports a crashed renderer through its view client. */
    override fun setOnRendererCrashListener(listener: OnRendererCrashListener?) {
        mWebViewClient?.mRendererCrashListener = listener
    }

    override fun onHideCustomView() {
        // With no chrome client set, nothing happens.
        mWebChromeClient?.onHideCustomView()
    }

    override fun setPageCache() {
    }

    override fun setOpenMultipleWindows(isMultipleWindow: Boolean, isOpenWindow: Boolean) {
        // The first flag lets pages request new windows; the second lets JavaScript open them
        // automatically.
        settings.setSupportMultipleWindows(isMultipleWindow)
        settings.javaScriptCanOpenWindowsAutomatically = isOpenWindow
    }

    override fun setDefaultWebSettings() {
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        // On-screen zoom buttons are hidden when SystemInfo.canPinchZoomOnlyInWebView() is true
        // and shown otherwise.
        settings.displayZoomControls = !SystemInfo.canPinchZoomOnlyInWebView()
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setGeolocationEnabled(true)
        // Media may play without a user gesture only when SystemInfo reports that autoplay is not
        // the default; otherwise the engine's setting is left as it is.
        if (!SystemInfo.isAutoPlayDefault()) {
            settings.mediaPlaybackRequiresUserGesture = false
        }
        // Ends by turning off both multiple windows and automatic window opening.
        setOpenMultipleWindows(false, false)
    }

    override fun setDefaultListeners() {
        // Takes focus on the first touch down; returning false leaves the event for the web view
        // to handle.
        setOnTouchListener { view, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN && !view.hasFocus()) {
                view.requestFocus()
            }
            false
        }
    }

    override fun clearPage() {
        if (!mIsDestroyed) {
            // Calls super.loadUrl directly, so this script skips logUrl; it empties the html
            // element of the current page without navigating.
            super.loadUrl("javascript:document.getElementsByTagName('html')[0].innerHTML = '';")
        }
    }

    override fun goTop() {
        // Goes through the overridden scrollTo, so a scroll filter may move the target away from
        // 0,0.
        scrollTo(0, 0)
    }

    override fun scrollTo(x: Int, y: Int) {
        // With a filter, each axis is mapped separately; for example, a filterY that clamps at 0
        // turns scrollTo(0, -50) into scrollTo(0, 0).
        val filter = mScrollFilter
        if (filter != null) {
            super.scrollTo(filter.filterX(x), filter.filterY(y))
        } else {
            super.scrollTo(x, y)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The page is drawn first, so the draw filter paints on top of it.
        super.onDraw(canvas)
        mDrawFilter?.onAfterDraw(canvas)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The listener is told before the parent handles the change; the same order holds for
        // over-scroll and size changes.
        mScrollChangedListener?.onScrollChanged(this, l, t, oldl, oldt)
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        mScrollChangedListener?.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        mScrollChangedListener?.onSizeChanged(this, w, h, ow, oh)
        super.onSizeChanged(w, h, ow, oh)
    }

    override fun setScrollFilter(filter: InAppBaseWebViewScrollFilter?) {
        mScrollFilter = filter
    }

    override fun setDrawFilter(drawFilter: InAppBaseWebViewDrawFilter?) {
        mDrawFilter = drawFilter
    }

    override fun setScrollChangeListener(listener: OnWebViewScrollChangedListener?) {
        mScrollChangedListener = listener
    }

    override fun getMaxScroll(): Int {
        // Vertical content range minus view height; for example, a range of 3000 and a height of
        // 800 give 2200. It is negative when the content is shorter than the view.
        return computeVerticalScrollRange() - measuredHeight
    }

    override fun getTitleHeight(): Int {
        val titleBar = mTitleBar
        // An attached but hidden bar counts as 0.
        return if (titleBar != null && mIsTitleBarVisible) titleBar.height else 0
    }

    /** The platform engine embeds no title bar: the view is laid over the top of the page. */
    override fun setTitleBar(view: View?) {
        // A null view or the current bar is ignored; a new view replaces the old child and is
        // counted as visible.
        if (view != null && mTitleBar !== view) {
            mTitleBar?.let { removeView(it) }
            addView(view)
            mTitleBar = view
            mIsTitleBarVisible = true
        }
    }

    override fun showTitleBar(show: Boolean) {
        // Does nothing before setTitleBar has attached a bar.
        val titleBar = mTitleBar ?: return
        titleBar.visibility = if (show) View.VISIBLE else View.GONE
        mIsTitleBarVisible = show
    }

    override fun setTextZoom(zoomin: Boolean) {
        if (SystemInfo.isSupportedTextZoom()) {
            // Text zoom toggles between 120 and 100 percent; where it is unsupported, the current
            // value is kept.
            settings.textZoom = if (zoomin) 120 else 100
        }
    }

    override fun setWebViewTag(title: String?) {
        mTag = title
    }

    override fun getWebViewTag(): String? {
        return mTag
    }

    override fun isFromAddView(): Boolean {
        return mIsFromAddView
    }

    override fun setFromAddView(value: Boolean) {
        mIsFromAddView = value
    }

    override fun copyBackForwardListEx(): WebBackForwardList {
        // Wrapped so that callers get the engine-independent WebBackForwardList type.
        return InAppWebViewCompat.WebBackForwardListEx(copyBackForwardList())
    }

    override fun restoreStateEx(savedInstanceState: Bundle): WebBackForwardList? {
        // A null result from the platform, when state cannot be restored or saved, stays null
        // instead of being wrapped.
        return restoreState(savedInstanceState)?.let { InAppWebViewCompat.WebBackForwardListEx(it) }
    }

    override fun saveStateEx(outState: Bundle): WebBackForwardList? {
        return saveState(outState)?.let { InAppWebViewCompat.WebBackForwardListEx(it) }
    }

    /** Hands this view to the window that the page opened (resultMsg of onCreateWindow). */
    override fun setChildWebViewInfo(resultMsg: Message, tab_name: Int, tab_refer_url: Int, tab_url: String?) {
        // Returns without effect unless the message carries a WebViewTransport.
        val transport = resultMsg.obj as? android.webkit.WebView.WebViewTransport ?: return
        // tab_name goes into the plain view tag, and tab_url is stored under the key
        // tab_refer_url, which View.setTag requires to be an application resource id.
        tag = tab_name
        setTag(tab_refer_url, tab_url)
        transport.webView = this
    }

    override fun getHitTestResultEx(): com.nhn.webkit.WebView.HitTestResult {
        return InAppWebViewCompat.HitTestResultEx(hitTestResult)
    }

    override fun getSettingsEx(): com.nhn.webkit.WebSettings {
        return InAppWebViewSettings(settings)
    }

    override fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun getThis(): View {
        return this
    }

    override fun destroy() {
        // The guard makes repeated calls do nothing; the flag is set before the clients finish, so
        // loads issued during teardown are dropped.
        if (!mIsDestroyed) {
            mIsDestroyed = true
            // Both clients finish and are released before the parent's destroy runs.
            mWebViewClient?.finish()
            mWebViewClient = null
            mWebChromeClient?.finish()
            mWebChromeClient = null
            super.destroy()
        }
    }

    companion object {
        /** The size of the files directly in the web view's cache folder. */
        @JvmStatic
        fun getFileCacheSize(context: Context): Long {
            // Only files directly in cacheDir/webviewCache count and nested folders are not
            // walked; a missing or unreadable folder gives 0.
            val files = File(context.applicationContext.cacheDir, "webviewCache").listFiles() ?: return 0
            return files.sumOf { it.length() }
        }
    }
}
