/*
 * Gson-mapped login_info block, shared by the token-login, logout and refresh-cookie responses.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only issue_datetype, code and timestamp are non-null, and timestamp is read into a Long, unlike
 * the string timestamp in OTNDto.
 */
@Keep
data class LoginInfo(
    @SerializedName("issue_datetype") val issueDatetype: String,
    @SerializedName("code") val code: String,
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("inapp_view") val inappView: String?,
    @SerializedName("redirect_url") val redirectUrl: String?,
    @SerializedName("timestamp") val timestamp: Long,
)
