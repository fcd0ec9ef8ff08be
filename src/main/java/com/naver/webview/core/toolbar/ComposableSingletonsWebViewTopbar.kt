/*
 * Previews the top bar with a short title, with isShowDocumentTitle on, and with an overflowing
 * title. onLongTitleClick is a no-op in all three.
 */
package com.naver.webview.core.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun previewTopbar() {
    // Uses the same title as the document-title preview with the flag off, so the two differ only
    // in isShowDocumentTitle.
    WebViewToolbarPreviewTheme {
        WebViewTopbar(
            title = "문서 제목",
            onLongTitleClick = {},
            isShowDocumentTitle = false,
        )
    }
}

// 문서 제목 표시
@Preview
@Composable
private fun previewTopbarDocumentTitle() {
    WebViewToolbarPreviewTheme {
        WebViewTopbar(
            title = "문서 제목",
            onLongTitleClick = {},
            isShowDocumentTitle = true,
        )
    }
}

// 긴 타이틀
@Preview
@Composable
private fun previewTopbarLongTitle() {
    WebViewToolbarPreviewTheme {
        // The flag stays false as in the first preview, so only the title length differs.
        WebViewTopbar(
            title = "이것은 매우 긴 타이틀입니다. 화면에 다 표시되지 않을 정도로 긴 타이틀이므로 ellipsis 처리처리처리처리",
            onLongTitleClick = {},
            isShowDocumentTitle = false,
        )
    }
}
