/*
 * Response with code, message and a nullable result whose auto flag may itself be null.
 */
package com.naver.android.ndrive.data.model.setting

import com.naver.android.ndrive.model.DriveApiResponse

data class GetAutoAcceptResponse(
  override val code: String?,
  override val message: String?,
  val result: Result?
) : DriveApiResponse {
  data class Result(
    val auto: Boolean?
  )
}
