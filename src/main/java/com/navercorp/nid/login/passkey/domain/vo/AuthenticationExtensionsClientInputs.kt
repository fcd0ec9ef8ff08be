/*
 * Groups the extension inputs and serializes them to one JSON object, nesting the appId and
 * largeBlob objects through their own toJson calls.
 */
package com.navercorp.nid.login.passkey.domain.vo

import org.json.JSONObject

data class AuthenticationExtensionsClientInputs(
    val credProps: Boolean,
    val appId: AppId,
    val largeBlob: AuthenticationExtensionsLargeBlobInputs,
    val uvm: Boolean
) {
    fun toJson() = JSONObject().apply {
        put("credProps", credProps)
        put("appId", appId.toJson())
        put("largeBlob", largeBlob.toJson())
        put("uvm", uvm)
    }
}
