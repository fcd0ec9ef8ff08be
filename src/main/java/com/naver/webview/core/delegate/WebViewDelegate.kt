/*
 * Wraps a WebView created by WebViewFactory and turns its client and chrome callbacks into
 * WebViewEvent values, toolbar updates and calls to the supplied hooks. Builder.build picks an
 * Activity, creates the WebView and constructs the delegate, whose init installs both clients.
 * From then on page, progress, title, error and alert callbacks overwrite one StateFlow value,
 * while window-close requests go through a separate SharedFlow. Every navigation request passes
 * through the UrlInterceptor list in order, and onDestroy must come last: afterwards it,
 * addJavaScriptInterface, onPause and onResume do nothing.
 */
package com.naver.webview.core.delegate

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.naver.webview.core.config.WebViewConfig
import com.naver.webview.core.event.WebViewEvent
import com.naver.webview.core.factory.WebViewFactory
import com.naver.webview.core.interceptor.UrlInterceptor
import com.naver.webview.core.toolbar.WebViewToolbarComposeController

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

/**
 * WebView Delegate - 모든 로직을 하나의 Delegate 클래스로 통합
 *
 * WebViewClient, WebChromeClient, URL 인터셉터, 이벤트 핸들링을 모두 포함합니다.
 *
 * 사용 방법:
 * ```
 * val delegate = WebViewDelegate.Builder(context)
 *     .activity(activity)
 *     .config(WebViewConfig())
 *     .urlInterceptors(listOf(customInterceptor))
 *     .progressBar(true)
 *     .build()
 *
 * delegate.load(url)
 * ```
 */
data class WebViewDelegate private constructor(
    private val context: Context,
    private val activity: Activity?,
    private val webView: WebView,
    private val config: WebViewConfig,
    private val urlInterceptors: List<UrlInterceptor>,
    private val showProgressBar: Boolean,
    private val toolbarController: WebViewToolbarComposeController?,
) {

    /**
     * Assigned only in setupWebView, which init runs, so it is set before any public method can be
     * called.
     */
    private lateinit var webViewClient: WebViewClient
    /**
     * Remembers registered names so onDestroy can remove each one; registering the same name again
     * replaces the stored object.
     */
    private val javascriptInterfaces = mutableMapOf<String, Any>()
    /**
     * Set by load (after transforming) and by every onPageStarted with a URL; getCurrentUrl falls
     * back to webView.url while it is null.
     */
    private var currentUrl: String? = null
    /**
     * Once true it stays true; guards onDestroy against running twice and blocks later interface
     * registration and lifecycle calls.
     */
    private var destroyed: Boolean = false
    /**
     * Receives the platform's ValueCallback when a page asks for files; onDestroy sets it back to
     * null.
     */
    private var fileChooserCallback: ((ValueCallback<Array<Uri>>?) -> Unit)? = null

    /**
     * 이벤트 Hot Flow (StateFlow) - 상태 기반 이벤트
     * 가장 최근 이벤트만 유지하는 state flow
     */
    private val _events = MutableStateFlow<WebViewEvent?>(null)
    /**
     * Starts as null, and each event overwrites the previous one, so a slow collector sees only
     * the latest; StateFlow also skips a value equal to the current one.
     */
    val events: StateFlow<WebViewEvent?> = _events.asStateFlow()

    /**
     * 이벤트 Action Flow (SharedFlow) - 액션 기반 이벤트
     * replay 없이 액션 이벤트를 전달하는 shared flow
     */
    private val _actionEvents = MutableSharedFlow<WebViewEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * With replay 0, tryEmit drops the event when nothing is collecting; the single extra buffer
     * slot lets tryEmit succeed without suspending while one event waits for a slow collector.
     */
    val actionEvents: SharedFlow<WebViewEvent> = _actionEvents.asSharedFlow()

    init {
        // Runs after the property initializers above it, so _events and _actionEvents already
        // exist when the clients that write to them are installed.
        setupWebView()
    }

    /**
     * URL을 변환하는 함수형 인터페이스.
     * load()로 로드하는 URL에 적용됩니다.
     *
     * Java 8 SAM 인터페이스 스타일로 구현.
     *
     * Example:
     * ```
     * // Java 8 SAM 인터페이스 사용
     * delegate.setUrlTransformer(url -> {
     *     if (url.contains("old.example.com")) {
     *         return url.replace("old.example.com", "new.example.com");
     *     }
     *     return url;
     * });
     * ```
     */
    fun interface UrlTransformer {
        /**
         * Called once per load call; links followed inside the page are not passed through it.
         */
        fun transform(url: String): String
    }

    /**
     * URL Transformer 함수 핸들러.
     * load()로 로드하는 URL에 적용됩니다.
     * setUrlTransformer()를 통해 설정합니다.
     */
    var urlTransformer: UrlTransformer? = null

    /**
     * 파일 선택기 콜백 설정
     */
    fun setFileChooserCallback(fileChooserCallback: ((ValueCallback<Array<Uri>>?) -> Unit)?) {
        // Replaces any earlier callback; null makes onShowFileChooser refuse chooser requests.
        this.fileChooserCallback = fileChooserCallback
    }

    /**
     * URL을 로드합니다 (URL Transformer가 설정된 경우 함수를 실행하여 URL 변환).
     *
     * @param url 로드할 URL
     * @param additionalHttpHeaders 선택적 HTTP 헤더
     *
     * Example:
     * ```
     * delegate.load(url)
     * ```
     */
    @JvmOverloads
    fun load(url: String, additionalHttpHeaders: Map<String, String>? = null) {
        val transformedUrl = urlTransformer?.transform(url) ?: url
        currentUrl = transformedUrl
        
        // Only null selects the one-argument overload; an empty map still goes through the headers
        // overload.
        if (additionalHttpHeaders != null) {
            webView.loadUrl(transformedUrl, additionalHttpHeaders)
        } else {
            webView.loadUrl(transformedUrl)
        }
    }

    /**
     * WebViewClient 생성
     */
    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handlePageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A request without a URL returns false so WebView loads it itself; otherwise true
                // from an interceptor stops WebView's own load.
                val url = request?.url?.toString() ?: return false
                return shouldInterceptUrl(view!!, url)
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Refreshes the back/forward state whenever WebView records a history entry.
                updateNavigationState()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // Fires for each resource a page loads, so navigation state is recomputed many
                // times per page.
                updateNavigationState()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // These fallbacks only feed the log line; emitError reads the error again.
                val failedUrl = request?.url?.toString() ?: "unknown"
                val errorCode = error?.errorCode ?: -1
                val description = error?.description?.toString() ?: "Unknown error"
                Timber.e("onReceivedError: url=$failedUrl, code=$errorCode, desc=$description")
                
                // Sub-resource failures such as images are only logged; only main-frame failures
                // reach the events flow.
                if (request?.isForMainFrame == true) {
                    emitError(error)
                }
            }

            /**
             * SSL 에러는 플랫폼 기본 처리(취소)에 맡김
             */
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Prefers the URL carried by the SSL error, then the view's URL, for the log line;
                // super cancels the load.
                val url = error?.url ?: view?.url ?: ""
                Timber.w("SSL error, cancelling: $url")
                super.onReceivedSslError(view, handler, error)
            }
        }
    }

    /**
     * JavaScript 테스트 결과 로깅
     */
    private fun WebViewClient.logJsResult(result: String?) {
        Timber.d("JavaScript Interface Test Result: $result")
    }

    /**
     * WebChromeClient 생성
     */
    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {

            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // 파일 선택기 콜백이 설정되지 않았거나 filePathCallback이 null인 경우
                if (fileChooserCallback == null || filePathCallback == null) {
                    Timber.w("File chooser callback not set")
                    filePathCallback?.onReceiveValue(null)
                    return false
                }

                // Returning true hands filePathCallback to the registered callback, which must
                // then deliver a result through onReceiveValue.
                return try {
                    // 설정된 콜백을 통해 파일 선택기 표시
                    fileChooserCallback?.invoke(filePathCallback)
                    true
                } catch (e: Exception) {
                    Timber.e(e, "Failed to show file chooser")
                    // If the callback throws, null is delivered so the page's file input does not
                    // stay waiting.
                    filePathCallback.onReceiveValue(null)
                    false
                }
            }
            
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                // Activity가 있으면 AlertDialog 표시
                val activityInstance = activity ?: findActivity(context)
                if (activityInstance != null) {
                    // OK confirms and back or outside-tap cancels the JsResult, letting the paused
                    // script continue either way.
                    AlertDialog.Builder(activityInstance)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
                        .setOnCancelListener { result?.cancel() }
                        .show()
                    return true
                }
                
                // Activity가 없으면 이벤트만 발행
                emitJsAlert(message)
                result?.confirm()
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // WebView reports progress from 0 to 100.
                handleProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                handleTitleReceived(title)
            }
            
            /**
             * 윈도우 닫기 요청 처리
             * JavaScript의 window.close()가 호출되면 발생합니다.
             */
            override fun onCloseWindow(window: WebView) {
                // actionEvents에 WindowCloseRequested 이벤트 emit
                _actionEvents.tryEmit(WebViewEvent.WindowCloseRequested)
                // The action event is emitted before super, so collectors hear of the request even
                // though the delegate does not remove the WebView itself.
                super.onCloseWindow(window)
            }
            
            /**
             * 콘솔 메시지 처리
             * JavaScript의 console.log(), console.error() 등이 호출되면 발생합니다.
             */
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Adds nothing to the default handling; the base result is returned as is.
                return super.onConsoleMessage(consoleMessage)
            }

        }
    }

    /**
     * 네비게이션 상태 이벤트 발생
     */
    private fun updateNavigationState() {
        // Both the toolbar and the NavigationStateChanged event get the same pair read from the
        // WebView at this moment.
        val canGoBack = canGoBack()
        val canGoForward = canGoForward()
        // Toolbar 버튼 상태 업데이트
        toolbarController?.updateNavigationButtons(canGoBack, canGoForward)
        // State Flow 이벤트 발생
        _events.value = WebViewEvent.NavigationStateChanged(
            canGoBack = canGoBack,
            canGoForward = canGoForward
        )
    }

    /**
     * WebView 설정
     */
    private fun setupWebView() {
        // Keeps the client in a field as well as installing it on the WebView.
        webViewClient = createWebViewClient()
        webView.webViewClient = webViewClient
        webView.webChromeClient = createChromeClient()
    }

    /**
     * JavaScript Interface 추가
     */
    fun addJavaScriptInterface(obj: Any, name: String) {
        // After onDestroy the call is ignored, so no interface is added to a destroyed WebView.
        if (!destroyed) {
            webView.addJavascriptInterface(obj, name)
            javascriptInterfaces[name] = obj
        }
    }

    /**
     * 리소스 해제
     */
    fun onDestroy() {
        // Order matters: interfaces are removed and callbacks dropped before the WebView is
        // stopped and destroyed, and the toolbar goes last.
        if (!destroyed) {
            destroyed = true
            // JavaScript Interface 제거
            javascriptInterfaces.keys.forEach { name ->
                webView.removeJavascriptInterface(name)
            }
            javascriptInterfaces.clear()
            
            // 리스너 정리
            fileChooserCallback = null
            
            // WebView 정리
            webView.apply {
                stopLoading()
                destroy()
            }

            toolbarController?.destroy()
        }
    }

    /**
     * WebView Lifecycle - onPause
     */
    fun onPause() {
        // Skipped after onDestroy, since the WebView has already been destroyed.
        if (!destroyed) webView.onPause()
    }

    /**
     * WebView Lifecycle - onResume
     */
    fun onResume() {
        // Skipped after onDestroy, like onPause.
        if (!destroyed) webView.onResume()
    }

    /**
     * WebView 뒤로가기 가능 여부
     */
    fun canGoBack(): Boolean = webView.canGoBack()

    /**
     * WebView 앞으로가기 가능 여부
     */
    fun canGoForward(): Boolean = webView.canGoForward()

    /**
     * WebView 뒤로가기
     */
    fun goBack() {
        // Does nothing when there is no history to go back to; doUpdateVisitedHistory refreshes
        // the state again later.
        if (canGoBack()) {
            webView.goBack()
            updateNavigationState()
        }
    }

    /**
     * WebView 앞으로가기
     */
    fun goForward() {
        // Mirrors goBack for forward navigation.
        if (canGoForward()) {
            webView.goForward()
            updateNavigationState()
        }
    }

    /**
     * WebView 새로고침
     */
    fun reload() {
        // Leaves currentUrl unchanged; the next onPageStarted updates it.
        webView.reload()
    }

    /**
     * 현재 URL 반환
     */
    fun getCurrentUrl(): String? = currentUrl ?: webView.url

    /**
     * WebView 반환
     */
    fun getWebView(): WebView = webView

    /**
     * 페이지 시작 처리
     */
    private fun handlePageStarted(url: String?) {
        // A null URL leaves currentUrl and the events untouched, but navigation state is still
        // refreshed.
        url?.let {
            currentUrl = it
            _events.value = WebViewEvent.PageStarted(it)
        }
        updateNavigationState()
    }

    /**
     * 페이지 완료 처리
     */
    private fun handlePageFinished(url: String?) {
        url?.let {
            _events.value = WebViewEvent.PageFinished(it)
        }
        updateNavigationState()

    }

    /**
     * 진행 상태 변경 처리
     */
    private fun handleProgressChanged(progress: Int) {
        // The toolbar expects a fraction, so progress 45 becomes 0.45f.
        _events.value = WebViewEvent.ProgressChanged(progress)
        toolbarController?.updateProgress(progress / 100f)
    }

    /**
     * 타이틀 수신 처리
     */
    private fun handleTitleReceived(title: String?) {
        // A null title emits nothing.
        title?.let {
            _events.value = WebViewEvent.TitleReceived(it)
        }
    }

    /**
     * JavaScript Alert 발생
     */
    private fun emitJsAlert(message: String?) {
        // A null alert message is published as an empty string.
        _events.value = WebViewEvent.JsAlert(message ?: "")
    }

    /**
     * WebView 에러 발생
     */
    private fun emitError(error: WebResourceError?) {
        // A null error emits nothing; a missing description becomes "Unknown error".
        error?.let {
            val description = it.description?.toString() ?: "Unknown error"
            _events.value = WebViewEvent.Error(it.errorCode, description)
        }
    }

    /**
     * URL 가로채기 처리 (UrlInterceptor들을 순회하며 처리)
     */
    private fun shouldInterceptUrl(view: WebView, url: String): Boolean {
        // Interceptors are asked in list order and the first true stops the loop; with an empty
        // list every URL loads normally.
        urlInterceptors.forEach { interceptor ->
            if (interceptor.intercept(view, url)) {
                return true
            }
        }
        return false
    }

    /**
     * host가 domain 자체이거나 그 하위 도메인인지 확인
     */
    private fun isHostUnder(host: String, domain: String): Boolean =
        host == domain || host.endsWith(".$domain")

    /**
     * Context에서 Activity 찾기
     */
    private fun findActivity(context: Context): Activity? {
        // Walks the baseContext chain: an Activity wrapped in a ContextThemeWrapper is found after
        // one step, while an application context ends at a non-wrapper and yields null.
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * WebViewDelegate 빌더
     */
    class Builder(
        private val context: Context,
    ) {
        /**
         * Unset options keep these defaults until build.
         */
        private var activity: Activity? = null
        private var config: WebViewConfig = WebViewConfig()
        private var urlInterceptors: List<UrlInterceptor> = emptyList()
        private var showProgressBar: Boolean = true
        private var toolbarEnabled: Boolean = false
        private var toolbarCloseAction: (() -> Unit)? = null

        fun activity(activity: Activity?) = apply { this.activity = activity }
        fun config(config: WebViewConfig) = apply { this.config = config }
        fun urlInterceptors(interceptors: List<UrlInterceptor>) =
            apply { this.urlInterceptors = interceptors }
        fun progressBar(show: Boolean) = apply { this.showProgressBar = show }
        
        /**
         * Runs the whole setup; each call creates a new WebView and a new delegate.
         */
        fun build(): WebViewDelegate {
            val actualActivity = activity ?: findActivity(context)
            // The WebView is created with the Activity when one is found, otherwise with the given
            // context.
            val actualContext = actualActivity ?: context
            val webView = WebViewFactory.create(actualContext)

            val toolbarController = if (toolbarEnabled) {
                // The close listener is attached only when a close action exists; progress-bar
                // visibility follows the progressBar option.
                WebViewToolbarComposeController(context, webView).apply {
                    toolbarCloseAction?.let { action ->
                        setOnCloseClickListener {
                            action.invoke()
                        }
                    }
                    setProgressBarVisible(showProgressBar)
                }
            } else {
                null
            }

            // Constructing the delegate runs its init, which installs both clients on the new
            // WebView.
            val delegate = WebViewDelegate(
                context = context,
                activity = actualActivity,
                webView = webView,
                config = config,
                urlInterceptors = urlInterceptors,
                showProgressBar = showProgressBar,
                toolbarController = toolbarController,
            )
            return delegate
        }

        /**
         * Same unwrapping as the delegate's own findActivity; the nested Builder cannot call that
         * private instance method.
         */
        private fun findActivity(context: Context): Activity? {
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }
    }

    companion object {
        /**
         * 기본 설정의 빌더로 WebViewDelegate 생성
         */
        @JvmStatic
        fun create(context: Context): WebViewDelegate = Builder(context).build()
    }
}
