package com.naver.webview.core.factory

import android.content.Context
import android.webkit.WebView
import com.naver.webview.core.widget.CoreWebView

/**
 * WebViewDelegate가 사용할 WebView 생성 (CoreWebView: 공통 설정이 적용된 WebView)
 */
object WebViewFactory {
    @JvmStatic
    fun create(context: Context): WebView = CoreWebView(context)
}
