/*
 * Gson-mapped response whose fields, number, timestamp and expires_in included, are all nullable
 * strings, so callers must null-check and parse any numeric value themselves.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OTNDto(
    @SerializedName("number")
    val number: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("expires_in")
    val expires_in: String?,
    @SerializedName("nv_normal")
    val nv_normal: String?,
    @SerializedName("stat")
    val stat: String?,
)
