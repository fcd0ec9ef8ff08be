package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

/**
 *  음악 정보 (태그의 제목, 가수, 앨범)
 */
data class MusicInfo(
    override val code: String?,
    override val message: String?,
    val result: Result,
) : DriveApiResponse {

    /**
     * Tags the file lacks come as null; the player then falls back to its own values.
     */
    data class Result(
        val title: String?,
        val artist: String?,
        val album: String?,
    )
}
