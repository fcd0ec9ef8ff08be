/*
 * Holds the token and token secret from a JSON response and copies them unchanged, nulls included,
 * into the NidOAuth value object.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.login.domain.vo.NidOAuth
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OAuth(
    @Json(name = "token") val token: String?,
    @Json(name = "token_secret") val tokenSecret: String?,
) {
    fun toVO() = NidOAuth(
        token = token,
        tokenSecret = tokenSecret
    )
}
