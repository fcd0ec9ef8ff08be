/*
 * Optional rsakey block of the token-login response, with nvalue, evalue and keyname each a
 * nullable string.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RSAKey(
    @SerializedName("nvalue")
    val nvalue: String?,
    @SerializedName("evalue")
    val evalue: String?,
    @SerializedName("keyname")
    val keyname: String?,
)
