/*
 * Holds optional share-album settings, each null unless the caller supplies it.
 */
package com.naver.android.ndrive.model.share

data class ShareAlbumSettingRequest(
    val password: String? = null,
    val expireDuration: Int? = null,
    val maxAccessCount: Int? = null,
    val downloadAllowed: Boolean? = null,
)
