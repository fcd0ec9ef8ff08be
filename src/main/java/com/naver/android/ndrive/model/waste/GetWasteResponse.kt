/*
 * Models a drive API reply with its code, its message and a result holding an Int cycle and a Long
 * size.
 */
package com.naver.android.ndrive.model.waste

import com.naver.android.ndrive.model.DriveApiResponse

data class GetWasteResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val cycle: Int,
        val size: Long
    )
}
