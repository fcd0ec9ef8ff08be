/*
 * Holds the options for creating a public key credential and turns them into one JSON string.
 * toJsonString asks each nested value for its own JSONObject, wraps each list in a JSONArray and
 * puts every value under a key named after its property. empty() supplies a placeholder instance
 * built from blank values.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONArray
import org.json.JSONObject

data class NidPublicKeyCredentialCreationOptions(
    val rp: NidPublicKeyCredentialRpEntity,
    val user: NidPublicKeyCredentialUserEntity,
    val challenge: String,
    val pubKeyCredParams: List<NidPublicKeyCredentialParameters>,
    val timeout: Long,
    val excludeCredentials: List<NidPublicKeyCredentialDescriptor>,
    val authenticatorSelection: NidAuthenticatorSelectionCriteria,
    val hints: List<String>,
    val attestation: String,
    val attestationFormats: List<String>,
    val extensions: AuthenticationExtensionsClientInputs,
) {
    /**
     * Every key is distinct, so no put overwrites another. Lists of objects are first mapped to
     * JSONObjects through their toJson. hints and attestationFormats are plain strings and go into
     * JSONArray as they are. toString then gives the result as a single string.
     */
    fun toJsonString(): String =
        JSONObject().apply {
            put("rp", rp.toJson())
            put("user", user.toJson())
            put("challenge", challenge)
            put(
                "pubKeyCredParams",
                JSONArray(pubKeyCredParams.map { it.toJson() }),
            )
            put("timeout", timeout)
            put(
                "excludeCredentials",
                JSONArray(excludeCredentials.map { it.toJson() }),
            )
            put("authenticatorSelection", authenticatorSelection.toJson())
            put("hints", JSONArray(hints))
            put("attestation", attestation)
            put("attestationFormats", JSONArray(attestationFormats))
            put("extensions", extensions.toJson())
        }.toString()

    companion object {
        // Calling toJsonString on this instance still writes every key. Strings come out empty,
        // lists come out as [], timeout comes out as -1, and the flags passed as false stay false.
        fun empty(): NidPublicKeyCredentialCreationOptions =
            NidPublicKeyCredentialCreationOptions(
                rp = NidPublicKeyCredentialRpEntity(id = "", name = ""),
                user = NidPublicKeyCredentialUserEntity(id = "", name = "", displayName = ""),
                challenge = "",
                pubKeyCredParams = emptyList(),
                timeout = -1,
                excludeCredentials = emptyList(),
                authenticatorSelection = NidAuthenticatorSelectionCriteria("", "", false, ""),
                hints = emptyList(),
                attestation = "",
                attestationFormats = emptyList(),
                extensions = AuthenticationExtensionsClientInputs(
                    false,
                    AppId(""),
                    AuthenticationExtensionsLargeBlobInputs("", false, ""),
                    false,
                ),
            )
    }
}
