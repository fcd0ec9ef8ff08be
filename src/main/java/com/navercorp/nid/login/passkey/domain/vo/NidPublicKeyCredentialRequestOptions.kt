/*
 * Holds the options for a passkey sign-in request and turns them into one JSON string. Each
 * credential descriptor and the extension inputs serialize themselves through their own toJson,
 * and this class nests the results under fixed keys. empty() builds an instance with blank
 * strings, a timeout of -1, no allowed credentials and false extension flags.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONArray
import org.json.JSONObject

data class NidPublicKeyCredentialRequestOptions(
    val challenge: String,
    val timeout: Long,
    val rpId: String,
    val allowCredentials: List<NidPublicKeyCredentialDescriptor>,
    val userVerification: String,
    val extensions: AuthenticationExtensionsClientInputs
){
    fun toJsonString(): String {
        return JSONObject().apply{
            put("challenge", challenge)
            put("timeout", timeout)
            put("rpId", rpId)
            // Each descriptor becomes its own JSONObject, so an empty list gives an empty array.
            put("allowCredentials", JSONArray(allowCredentials.map { it.toJson() }))
            put("userVerification", userVerification)
            // The "hints" key is always written as an empty array.
            put("hints", JSONArray())
            put("extensions", extensions.toJson())
        }.toString()
    }

    companion object {
        fun empty() = NidPublicKeyCredentialRequestOptions(
            challenge = "",
            timeout = -1,
            rpId = "",
            allowCredentials = emptyList(),
            userVerification = "",
            extensions = AuthenticationExtensionsClientInputs(
                appId = AppId(""),
                credProps = false,
                largeBlob = AuthenticationExtensionsLargeBlobInputs("", false, ""),
                uvm = false
            )
        )
    }
}
