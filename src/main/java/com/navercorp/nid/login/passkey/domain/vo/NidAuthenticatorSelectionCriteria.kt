/*
 * Holds authenticator selection settings and serializes them to a flat JSON object with four keys.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class NidAuthenticatorSelectionCriteria(
    val authenticatorAttachment: String,
    val residentKey: String,
    val requireResidentKey: Boolean,
    val userVerification: String
) {
    /**
     * Builds a new JSONObject on every call, so a caller can modify the result without changing
     * this instance.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("authenticatorAttachment", authenticatorAttachment)
        jsonObject.put("residentKey", residentKey)
        jsonObject.put("requireResidentKey", requireResidentKey)
        jsonObject.put("userVerification", userVerification)
        return jsonObject
    }
}
