/*
 * Stacks an optional progress bar, an existing WebView hosted through AndroidView, and the bottom
 * toolbar in a column that fills the screen. Every value comes in as a parameter, and every
 * toolbar tap goes back out through the given callbacks, so the caller owns navigation, refresh,
 * share and close.
 */
package com.naver.webview.core.delegate

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.naver.webview.core.toolbar.WebViewBottomToolbar

/**
 * 진행바, 웹뷰, 하단 툴바를 세로로 배치하는 레이아웃 (WebViewToolbarComposeController 가 사용)
 * @param progress 0.0 ~ 1.0 진행률
 */
@Composable
fun WebViewWithToolbarLayout(
    webView: WebView,
    showProgressBar: Boolean,
    progress: Float,
    canGoBack: Boolean,
    canGoForward: Boolean,
    isRefreshing: Boolean,
    onBackClick: () -> Unit,
    onForwardClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onShareClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The bar disappears once progress reaches 1.0, even when showProgressBar is true.
        if (showProgressBar && progress < 1f) {
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // A View can have only one parent, so the factory first detaches the WebView from any
        // previous parent. This lets the same instance be hosted again. Weight 1 gives the web
        // view all the height that the bar and toolbar leave.
        AndroidView(
            factory = {
                (webView.parent as? ViewGroup)?.removeView(webView)
                webView
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
        )
        WebViewBottomToolbar(
            isPreviousEnabled = canGoBack,
            isNextEnabled = canGoForward,
            isRefreshing = isRefreshing,
            onPreviousClick = onBackClick,
            onNextClick = onForwardClick,
            onRefreshClick = onRefreshClick,
            onSendClick = onShareClick,
            onCloseClick = onCloseClick,
        )
    }
}
