/*
 * Holds the folder-link settings to send, each optional and left null unless the caller supplies
 * it.
 */
package com.naver.android.ndrive.model.share

data class FolderLinkPropertyRequest(
    val accessibleCount: Long? = null,
    val expireDays: Int? = null,
    val ownership: String? = null,
    val password: String? = null,
    val clearPassword: Boolean? = null,
    val blockDownload: Boolean? = null
)
