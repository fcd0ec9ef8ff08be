/*
 * Gson-mapped token-login response: login_info and additional_user_info are declared non-null,
 * while the OAuth result and RSA key may be absent.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetTokenLoginDto(
    @SerializedName("login_info")
    val loginInfo: LoginInfo,
    @SerializedName("additional_user_info")
    val additionalUserInfo: AdditionalUserInfo,
    @SerializedName("oauth_v1_result")
    val oauth: OAuth?,
    @SerializedName("rsakey")
    val rsaKey: RSAKey?,
)
