/*
 * Moshi model for a web response. result holds AuthenticationRequestJsonResponse.Options, and the
 * other four nullable fields carry its outcome. The JSON key resultMsg maps to resultMessage.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationRequestJsonFromWebResponse(
    @Json(name = "result")
    val result: AuthenticationRequestJsonResponse.Options?,

    @Json(name = "status")
    val status: String?,

    @Json(name = "success")
    val success: Boolean?,

    @Json(name = "resultCode")
    val resultCode: Int?,

    @Json(name = "resultMsg")
    val resultMessage: String?,
)
