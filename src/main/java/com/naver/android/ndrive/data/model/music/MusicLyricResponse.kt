/*
 * Drive API reply for music lyrics: a code and message, with the lyric text nested in result.
 */
package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

/**
 *  음악 가사
 */
data class MusicLyricResponse(
    override val code: String?,
    override val message: String?,
    val result: Result,
) : DriveApiResponse {

    /**
     * Payload of result, whose lyric text is declared non-null.
     */
    data class Result(
        val lyric : String // 가사
    )
}
