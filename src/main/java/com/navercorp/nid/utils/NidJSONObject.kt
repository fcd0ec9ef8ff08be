package com.navercorp.nid.utils

import org.json.JSONException
import org.json.JSONObject

/**
 * A JSON object read leniently: text that is null or no JSON object gives an empty object, and a
 * missing or null key reads as null.
 */
class NidJSONObject(jsonStr: String?) {
    private val json: JSONObject = try {
        if (jsonStr.isNullOrEmpty()) JSONObject() else JSONObject(jsonStr)
    } catch (e: JSONException) {
        JSONObject()
    }

    fun getStringOrNull(key: String): String? =
        if (json.has(key) && !json.isNull(key)) json.optString(key) else null

    override fun toString(): String = json.toString()
}
