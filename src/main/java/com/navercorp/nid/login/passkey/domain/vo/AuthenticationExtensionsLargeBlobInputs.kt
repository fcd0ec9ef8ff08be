/*
 * Holds three largeBlob extension settings and writes them as flat JSON fields; write is kept as a
 * string, not a boolean.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class AuthenticationExtensionsLargeBlobInputs(
    val support: String,
    val read: Boolean,
    val write: String,
) {
    fun toJson() = JSONObject().apply {
        put("support", support)
        put("read", read)
        put("write", write)
    }
}
