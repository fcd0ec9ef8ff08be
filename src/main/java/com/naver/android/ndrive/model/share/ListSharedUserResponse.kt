/*
 * Carries a drive API reply whose result holds share users and a total count; callers must handle
 * a null list.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class ListSharedUserResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long,
        val list: List<ShareUser>?
    )
}
