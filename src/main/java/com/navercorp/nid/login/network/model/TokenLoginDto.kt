package com.navercorp.nid.login.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 로그인 API의 응답을 나타내는 Data Class입니다.
 *
 * @property loginInfo 로그인 정보 [LoginInfo]
 * @property additionalUserInfo 추가 사용자 정보 [AdditionalUserInfo]
 * @property rsaKey RSA 암호화 키 [RSAKey]
 */
@Keep
internal data class TokenLoginDto(
    @SerializedName("login_info")
    val loginInfo: LoginInfo,

    @SerializedName("additional_user_info")
    val additionalUserInfo: AdditionalUserInfo,

    @SerializedName("rsakey")
    val rsaKey: RSAKey?,
)
