/*
 * Renders the bottom toolbar in Compose previews. There is one preview for each combination of the
 * back and forward flags, plus a combined preview that stacks all four. Every call passes
 * isHomeSelected and isDarkTheme as false, so only navigation availability differs between cases.
 * Each call is wrapped in WebViewToolbarPreviewTheme.
 */
package com.naver.webview.core.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

/**
 * Baseline case where neither history direction is available.
 */
@Composable
@Preview
private fun previewBottomToolbarNoHistory() {
    WebViewToolbarPreviewTheme {
        WebViewBottomToolbar(
            canGoBack = false,
            canGoForward = false,
            isHomeSelected = false,
            isDarkTheme = false,
        )
    }
}

/**
 * Both back and forward navigation are available.
 */
@Composable
@Preview
private fun previewBottomToolbarCanGoBoth() {
    WebViewToolbarPreviewTheme {
        WebViewBottomToolbar(
            canGoBack = true,
            canGoForward = true,
            isHomeSelected = false,
            isDarkTheme = false,
        )
    }
}

/**
 * Only back navigation is available.
 */
@Composable
@Preview
private fun previewBottomToolbarCanGoBack() {
    WebViewToolbarPreviewTheme {
        WebViewBottomToolbar(
            canGoBack = true,
            canGoForward = false,
            isHomeSelected = false,
            isDarkTheme = false,
        )
    }
}

/**
 * Only forward navigation is available.
 */
@Composable
@Preview
private fun previewBottomToolbarCanGoForward() {
    WebViewToolbarPreviewTheme {
        WebViewBottomToolbar(
            canGoBack = false,
            canGoForward = true,
            isHomeSelected = false,
            isDarkTheme = false,
        )
    }
}

/**
 * This preview is internal, while the single-case previews are private, and it shows all four flag
 * combinations together for side-by-side comparison.
 */
@Composable
@Preview
internal fun previewBottomToolbar() {
    WebViewToolbarPreviewTheme {
        // The toolbars stack from the top-left in call order: none, both, back only, forward only.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WebViewBottomToolbar(
                canGoBack = false,
                canGoForward = false,
                isHomeSelected = false,
                isDarkTheme = false,
            )

            // 이동 가능한 상태
            WebViewBottomToolbar(
                canGoBack = true,
                canGoForward = true,
                isHomeSelected = false,
                isDarkTheme = false,
            )
            // Repeats the back-only arguments of previewBottomToolbarCanGoBack.
            WebViewBottomToolbar(
                canGoBack = true,
                canGoForward = false,
                isHomeSelected = false,
                isDarkTheme = false,
            )
            // Repeats the forward-only arguments of previewBottomToolbarCanGoForward.
            WebViewBottomToolbar(
                canGoBack = false,
                canGoForward = true,
                isHomeSelected = false,
                isDarkTheme = false,
            )
        }
    }
}
