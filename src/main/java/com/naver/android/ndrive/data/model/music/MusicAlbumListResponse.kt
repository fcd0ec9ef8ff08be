/*
 * Holds an album list response: code and message from DriveApiResponse plus a non-null list.
 */
package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

data class MusicAlbumListResponse(
    override val code: String?,
    override val message: String?,
    val result: List<AlbumItem>
) : DriveApiResponse {
    /**
     * The album name may be null, while musicCount is never null.
     */
    data class AlbumItem(
        val album: String?,     // 앨범명
        val musicCount: Long    // 곡 수
    )
}
