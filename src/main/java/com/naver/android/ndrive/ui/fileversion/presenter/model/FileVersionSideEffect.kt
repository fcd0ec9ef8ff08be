/*
 * Lists the one-off events for the file-version screen, each case carrying the data its handler
 * needs.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.model

sealed interface FileVersionSideEffect {
    /**
     * resId is typed Any?, so it accepts any value, including null.
     */
    data class Toast(val resId: Any?) : FileVersionSideEffect

    data class OnPreview(val previewInfo: PreviewInfo) : FileVersionSideEffect

    data class RestoreSuccess(val originalPreviewUrl: String) : FileVersionSideEffect

    data class OnDownload(val downloadInfo: DownloadInfo) : FileVersionSideEffect
}
