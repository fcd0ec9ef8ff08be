/*
 * Request body with nullable fields; only maxAccessCount (100) and downloadAllowed (true) have
 * non-null defaults.
 */
package com.naver.android.ndrive.model.share

data class ShareAlbumRequest(
    val album: Album? = null,
    val fileSource: FileSource? = null,
    val password: String? = null,
    val expireDate: String? = null,
    val maxAccessCount: Int? = 100,
    val downloadAllowed: Boolean? = true
)
