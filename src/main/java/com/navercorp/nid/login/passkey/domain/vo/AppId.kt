/*
 * Holds one identifier string and serializes it to a one-key JSON object.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class AppId(
    val id: String
) {
    fun toJson() = JSONObject().apply {
        put("id", id)
    }
}
