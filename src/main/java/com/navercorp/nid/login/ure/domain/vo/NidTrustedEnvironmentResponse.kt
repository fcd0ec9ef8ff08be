/*
 * Holds an optional transaction ID and message; toJsonObject leaves out a key whose value is null,
 * because JSONObject.put removes the key for a null value.
 */
package com.navercorp.nid.login.ure.domain.vo

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class NidTrustedEnvironmentResponse(
    val txId: String? = null,
    val message: String? = null
) {
    fun toJsonObject(): JSONObject {
        return JSONObject().put("txId", txId).put("message", message)
    }
}
