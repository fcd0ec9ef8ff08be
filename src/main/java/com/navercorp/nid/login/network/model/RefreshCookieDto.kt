/*
 * Refresh-cookie response with the same login_info and additional_user_info blocks as
 * GetTokenLoginDto, but with no OAuth or RSA key fields.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshCookieDto(
    @SerializedName("login_info")
    val loginInfo: LoginInfo,
    @SerializedName("additional_user_info")
    val additionalUserInfo: AdditionalUserInfo,
)
