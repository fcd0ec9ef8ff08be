/*
 * Describes one credential by its type, id and transports. toJson writes these three keys and
 * turns the transports list into a JSON array.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONArray
import org.json.JSONObject

data class NidPublicKeyCredentialDescriptor(
    val type: String,
    val id: String,
    val transports: List<String>,
) {
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("id", id)
        obj.put("transports", JSONArray(transports))
        return obj
    }
}
