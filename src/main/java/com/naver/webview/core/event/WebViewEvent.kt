/*
 * Lists the events a web view reports as a closed set of types, so a when over them can be
 * exhaustive. Each case carries only its payload, and the window-close request carries none.
 */
package com.naver.webview.core.event

/**
 * 웹뷰에서 발생하는 이벤트 (WebViewDelegate가 발행)
 */
sealed class WebViewEvent {
    data class PageStarted(val url: String) : WebViewEvent()
    data class PageFinished(val url: String) : WebViewEvent()
    data class ProgressChanged(val progress: Int) : WebViewEvent()
    data class TitleReceived(val title: String) : WebViewEvent()
    data class JsAlert(val message: String) : WebViewEvent()
    data class Error(val errorCode: Int, val description: String) : WebViewEvent()
    data class NavigationStateChanged(val canGoBack: Boolean, val canGoForward: Boolean) : WebViewEvent()
    object WindowCloseRequested : WebViewEvent()
}
