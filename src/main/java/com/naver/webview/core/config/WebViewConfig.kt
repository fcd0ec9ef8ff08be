package com.naver.webview.core.config

import android.webkit.WebSettings

import com.naver.webview.core.DarkModePolicy

/**
 * WebView 설정
 */
data class WebViewConfig(
    val javaScriptEnabled: Boolean = true,
    val domStorageEnabled: Boolean = true,
    val allowFileAccess: Boolean = true,
    val allowContentAccess: Boolean = false,
    val builtInZoomControls: Boolean = false,
    val displayZoomControls: Boolean = false,
    val loadWithOverviewMode: Boolean = true,
    val useWideViewPort: Boolean = true,
    val darkModePolicy: DarkModePolicy = DarkModePolicy.SYSTEM,
    val supportZoom: Boolean = true,
    val textEncodingName: String? = null,
    val savePassword: Boolean = true,
    val needInitialFocus: Boolean = true,
    val databaseEnabled: Boolean = true,
    val geolocationEnabled: Boolean = false,
    val cacheMode: Int = WebSettings.LOAD_DEFAULT,
    val mixedContentMode: Int? = null,
    val acceptThirdPartyCookies: Boolean = true,
    val textZoom: Int = 100,
    val useNestedScrolling: Boolean = false,
)
