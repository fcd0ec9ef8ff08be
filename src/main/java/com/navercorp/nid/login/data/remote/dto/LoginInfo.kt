/*
 * Maps the login_info JSON object to Kotlin properties through Moshi and converts it to the domain
 * NidLoginInfo. The fields issue_datetype, code and timestamp are required, while the four text
 * fields may be null or absent.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.login.api.model.LoginResult.LoginResultType
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.utils.NidTimestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginInfo(
    @Json(name = "issue_datetype") val issueDateType: String,
    @Json(name = "code") val code: String,
    @Json(name = "text") val text: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "inapp_view") val inAppView: String?,
    @Json(name = "redirect_url") val redirectUrl: String?,
    @Json(name = "timestamp") val timestamp: Long
) {
    /**
     * The code string becomes a LoginResultType, and timestamp is passed as decimal text (1234
     * becomes "1234"), followed by NidTimestamp.string() as the last argument.
     */
    fun toVO(): NidLoginInfo = NidLoginInfo(
        issueDateType,
        LoginResultType.fromString(code),
        text,
        title,
        inAppView,
        redirectUrl,
        timestamp.toString(),
        NidTimestamp.string()
    )
}
