/*
 * Pairs a credential type with a numeric algorithm id. toJson writes them under the keys type and
 * alg.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class NidPublicKeyCredentialParameters(
    val type: String,
    val alg: Long,
) {
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("alg", alg)
        return obj
    }
}
