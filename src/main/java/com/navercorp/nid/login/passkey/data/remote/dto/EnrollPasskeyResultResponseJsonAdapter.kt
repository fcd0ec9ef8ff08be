/*
 * Reads and writes the passkey enrollment result with Moshi, mapping five JSON keys to the
 * nullable fields of EnrollPasskeyResultResponse. fromJson selects each key by its index in a name
 * table and delegates to a string, Boolean or Int adapter. Unknown keys are skipped, and absent
 * ones stay null. toJson writes the same five keys in the same order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EnrollPasskeyResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EnrollPasskeyResultResponse>() {
    /**
     * Positions match the fromJson branches. The key "resultMsg" fills resultMessage, so the
     * Kotlin name never appears in JSON.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "result",
            "status",
            "success",
            "resultCode",
            "resultMsg",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "result",
        )

    /**
     * The boxed Boolean and Int types (javaObjectType) let a JSON null decode to null instead of
     * requiring a primitive value.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "success",
        )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "resultCode",
        )

    /**
     * Example: {"success":true,"resultCode":0,"extra":{}} sets success to true and resultCode to
     * 0. It skips extra whole with skipValue and leaves result, status and resultMessage null.
     */
    override fun fromJson(reader: JsonReader): EnrollPasskeyResultResponse {
        var result: String? = null
        var status: String? = null
        var success: Boolean? = null
        var resultCode: Int? = null
        var resultMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = stringAdapter.fromJson(reader)
                1 -> status = stringAdapter.fromJson(reader)
                2 -> success = booleanAdapter.fromJson(reader)
                3 -> resultCode = integerAdapter.fromJson(reader)
                4 -> resultMessage = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object leaves the reader positioned after it, ready for any enclosing parse.
        reader.endObject()
        return EnrollPasskeyResultResponse(
            result = result,
            status = status,
            success = success,
            resultCode = resultCode,
            resultMessage = resultMessage,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EnrollPasskeyResultResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("resultCode")
        integerAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value_.resultMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EnrollPasskeyResultResponse)"
}
