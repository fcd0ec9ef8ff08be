/*
 * Response model whose result holds a single nullable auth token alongside the shared code and
 * message.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class GetShareAuthToken(override val code: String?,
                             override val message: String?,
                             val result: Result) : DriveApiResponse {
    data class Result(val authToken: String?)
}
