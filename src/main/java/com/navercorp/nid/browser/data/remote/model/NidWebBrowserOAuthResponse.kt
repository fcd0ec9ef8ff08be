/*
 * Describes the JSON body of the login result as Moshi-generated data classes, with nested types
 * for login status, the OAuth token pair, RSA key parts and additional user details.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * loginInfo and userInfo are non-null, so the generated adapter fails the parse when either key is
 * missing or null, while oauth and rsaKey may be absent.
 */
@JsonClass(generateAdapter = true)
data class NidWebBrowserOAuthResponse(
    @Json(name = "login_info") val loginInfo: LoginInfo,
    @Json(name = "additional_user_info") val userInfo: UserInfo,
    @Json(name = "oauth_v1_result") val oauth: OAuth?,
    @Json(name = "rsakey") val rsaKey: RSAKey?,
) {

    /**
     * Apart from inappView and redirectUrl, every field here is required, including the numeric
     * timestamp.
     */
    @JsonClass(generateAdapter = true)
    data class LoginInfo(
        @Json(name = "issue_datetype") val issueDateType: String,
        @Json(name = "code") val code: String,
        @Json(name = "text") val text: String,
        @Json(name = "title") val title: String,
        @Json(name = "inapp_view") val inappView: String?,
        @Json(name = "redirect_url") val redirectUrl: String?,
        @Json(name = "timestamp") val timestamp: Long,
    )

    @JsonClass(generateAdapter = true)
    data class OAuth(
        @Json(name = "token") val token: String?,
        @Json(name = "token_secret") val tokenSecret: String?,
    )

    @JsonClass(generateAdapter = true)
    data class RSAKey(
        @Json(name = "nvalue") val nvalue: String?,
        @Json(name = "evalue") val evalue: String?,
        @Json(name = "keyname") val keyName: String?,
    )

    /**
     * Every field is a nullable String, even yes/no-like ones such as adult or junior, so callers
     * must read the string values themselves.
     */
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        @Json(name = "id") val id: String?,
        @Json(name = "id_no") val idNo: String?,
        @Json(name = "id_type") val idType: String?,
        @Json(name = "junior") val junior: String?,
        @Json(name = "nbpterms") val nbpterms: String?,
        @Json(name = "private_sign") val privateSign: String?,
        @Json(name = "birthday") val birthday: String?,
        @Json(name = "adult") val adult: String?,
        @Json(name = "confidential_id") val confidentialId: String?,
        @Json(name = "realname") val realName: String?,
        @Json(name = "isgroup") val isGroup: String?,
    )
}
