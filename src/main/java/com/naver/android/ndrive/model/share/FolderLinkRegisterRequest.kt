/*
 * Request data holding a folder link url, a share key and a display name that defaults to empty.
 */
package com.naver.android.ndrive.model.share

data class FolderLinkRegisterRequest(
    val url: String,
    val displayName: String? = "",
    val shareKey: String?
)
