/*
 * Gson-mapped logout response that carries only the login_info block, with no user or key data.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutDto(
    @SerializedName("login_info")
    val loginInfo: LoginInfo,
)
