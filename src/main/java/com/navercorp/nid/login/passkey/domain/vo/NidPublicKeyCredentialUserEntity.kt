/*
 * Carries a user's name, id and display name, and writes all three into a new JSONObject under
 * matching keys.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class NidPublicKeyCredentialUserEntity(
    val name: String,
    val id: String,
    val displayName: String,
){
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("id", id)
            put("displayName", displayName)
        }
    }
}
