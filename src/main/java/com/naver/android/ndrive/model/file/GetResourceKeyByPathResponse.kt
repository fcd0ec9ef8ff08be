/*
 * Models the API reply for looking up a resource key by path: a code, a message and an optional
 * result.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class GetResourceKeyByPathResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {

    /**
     * Gives null when result is absent, otherwise its non-null key.
     */
    fun getResourceKey(): String? {
        return result?.resourceKey
    }

    data class Result(
        val resourceKey: String
    )
}
