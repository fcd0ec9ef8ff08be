/*
 * Response model whose result carries a resource path, a maximum user count and an optional list
 * of ShareUser entries.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class GetShareResponse(override val code: String?,
                            override val message: String?,
                            val result: Result) : DriveApiResponse {
    /**
     * resourcePath and userList may be null, while maxUserCount is always a non-null Int.
     */
    data class Result(val resourcePath: String?,
                      val maxUserCount: Int,
                      val userList: List<ShareUser>?)
}
