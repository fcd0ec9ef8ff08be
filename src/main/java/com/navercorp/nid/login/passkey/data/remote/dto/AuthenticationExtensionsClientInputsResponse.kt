/*
 * Moshi models for a JSON object with optional credProps, appid, largeBlob and uvm entries. Every
 * property is nullable, so a key the input leaves out becomes null. The two nested classes hold
 * the appid and largeBlob sub-objects.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationExtensionsClientInputsResponse(

    @Json(name = "credProps")
    val credProps: Boolean?,

    @Json(name = "appid")
    val appId: AppIdResponse?,

    @Json(name = "largeBlob")
    val largeBlob: AuthenticationExtensionsLargeBlobInputsResponse?,

    @Json(name = "uvm")
    val uvm: Boolean?
) {

    @JsonClass(generateAdapter = true)
    data class AppIdResponse(
        @Json(name = "id")
        val id: String?
    )

    /**
     * Unlike read, write is typed as a String, so its JSON value is parsed as text.
     */
    @JsonClass(generateAdapter = true)
    data class AuthenticationExtensionsLargeBlobInputsResponse(
        @Json(name = "support")
        val support: String?,

        @Json(name = "read")
        val read: Boolean?,

        @Json(name = "write")
        val write: String?,
    )
}
