/*
 * Holds the oauth_v1_result token and token secret, either of which may be null, inside an object
 * that GetTokenLoginDto itself treats as optional.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OAuth(
    @SerializedName("token")
    val token: String?,
    @SerializedName("token_secret")
    val token_secret: String?,
)
