/*
 * Response with code, message and a nullable result giving the auto-categorize flag and its string
 * options.
 */
package com.naver.android.ndrive.data.model.setting

import com.naver.android.ndrive.model.DriveApiResponse

data class AutoCategoryResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?,
) : DriveApiResponse {
    data class Result(
        val useAutoCategorize: Boolean?,
        val option: Map<String, String>?,
    )
}
