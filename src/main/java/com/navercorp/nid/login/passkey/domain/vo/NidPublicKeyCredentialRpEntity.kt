/*
 * Carries a relying party's name and id, and writes both into a new JSONObject under the same
 * keys.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class NidPublicKeyCredentialRpEntity(
    val name: String,
    val id: String
){
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("id", id)
        }
    }
}
