/*
 * Holds preview URL, name and download details; isLiveMotion defaults to false.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.model

data class PreviewInfo(
    val previewUrl: String,
    val name: String,
    val downloadInfo: DownloadInfo,
    val isLiveMotion: Boolean = false
)
