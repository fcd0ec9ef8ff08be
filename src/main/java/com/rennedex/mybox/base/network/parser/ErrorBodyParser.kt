/*
 * Turns an HTTP error body into an ErrorResponse with the supplied converter, or with Gson on the
 * body text when no converter is given.
 */
package com.rennedex.mybox.base.network.parser

import com.google.gson.Gson
import com.rennedex.mybox.base.network.response.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class ErrorBodyParser(
    private val converter: Converter<ResponseBody, ErrorResponse>? = null,
    private val gson: Gson = Gson()
) {
    fun parse(body: ResponseBody?): ErrorResponse? {
        return try {
            body?.let {
                if (converter != null) converter.convert(it) else gson.fromJson(body.string(), ErrorResponse::class.java)
            }
        } catch (_: Exception) {
            // Any parse or read failure yields null, the same result as a null body.
            null
        }
    }
}
