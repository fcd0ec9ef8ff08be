/*
 * Holds a phone number, device ID and restore flag, and toString renders them as a JSON object
 * string.
 */
package com.navercorp.nid.login.ure.domain.vo

import org.json.JSONObject

data class NidFactorList(
    val phoneNumber: String,
    val deviceId: String,
    val restoreViaBST: Boolean,
) {
    override fun toString(): String {
        return JSONObject().put("deviceId", deviceId)
            .put("phoneNumber", phoneNumber).put("restoreViaBST", restoreViaBST).toString()
    }
}
