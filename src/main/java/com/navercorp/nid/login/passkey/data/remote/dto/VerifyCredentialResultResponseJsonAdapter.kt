/*
 * Converts VerifyCredentialResultResponse to and from JSON. fromJson reads keys in any order,
 * dispatches result, status and success to a string, integer or boolean adapter by option index,
 * skips anything else and constructs the response after endObject. toJson writes the three keys
 * back in a fixed order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyCredentialResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyCredentialResultResponse>() {

    /**
     * Indexes 0, 1 and 2 map to result, status and success in the when below, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "status", "success")

    private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "result", "adapter(...)")

    /**
     * The boxed Integer class from javaObjectType lets status stay null when the key is missing or
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> = NidMoshiAdapters.adapterOf(moshi, Int::class.javaObjectType, "status", "adapter(...)")

    private val booleanAdapter: JsonAdapter<Boolean?> = NidMoshiAdapters.adapterOf(moshi, Boolean::class.javaObjectType, "success", "adapter(...)")

    override fun fromJson(reader: JsonReader): VerifyCredentialResultResponse {
        reader.beginObject()
        var result: String? = null
        var status: Int? = null
        var success: Boolean? = null
        while (reader.hasNext()) {
            // A key not in the table returns -1 and is skipped with its value; a repeated key
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result = stringAdapter.fromJson(reader)
                1 -> status = integerAdapter.fromJson(reader)
                2 -> success = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result_ = VerifyCredentialResultResponse(
            result = result,
            status = status,
            success = success,
        )
        return result_
    }

    override fun toJson(writer: JsonWriter, value: VerifyCredentialResultResponse?) {
        // Null input throws rather than writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.name("status")
        integerAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    /**
     * 52 is the exact length: 21 for the prefix, 30 for the type name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("VerifyCredentialResultResponse")
        append(')')
    }
}
