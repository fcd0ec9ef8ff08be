/*
 * Holds an artist list response: code and message from DriveApiResponse plus a non-null list.
 */
package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

data class MusicArtistListResponse(
    override val code: String?,
    override val message: String?,
    val result: List<ArtistItem>
) : DriveApiResponse {
    /**
     * The artist name may be null, while musicCount is never null.
     */
    data class ArtistItem(
        val artist: String?,  // 아티스트 이름
        val musicCount: Long  // 곡 수
    )
}
