/*
 * Login status that Gson reads into LoginBSTokenDto.loginInfo: a code, a title and text, and a
 * Long timestamp.
 */
package com.navercorp.nid.login.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginInfo(
    @SerializedName("issueDatetype")
    val issueDatetype: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
