/*
 * Holds a response that carries one total song count beside code and message.
 */
package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

data class MusicCountResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    /**
     * Wraps totalCount in a nested object that must not be null.
     */
    data class Result(
        val totalCount: Long  // 전체 곡 수
    )
}
