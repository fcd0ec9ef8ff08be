/*
 * Holds a logout response body, in which login_info and additional_user_info are both required.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResult(
    @Json(name = "login_info") val loginInfo: LoginInfo,
    @Json(name = "additional_user_info") val userInfo: UserInfo
)
