package com.navercorp.nid.core.ext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The JSON object as a request body of type application/json. */
fun JSONObject.toRequestBody(): RequestBody =
    toString().toRequestBody("application/json; charset=utf-8".toMediaType())
