/*
 * Converts VerifyCredentialResultFromWebResponse to and from JSON. fromJson loops over the
 * object's keys, sends each known one to a string, boolean or integer adapter by its option index,
 * ignores the rest and builds the response at the end. toJson writes all five keys in declaration
 * order, using resultMsg rather than the property name for the message.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyCredentialResultFromWebResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyCredentialResultFromWebResponse>() {

    /**
     * The positions 0 to 4 in this list are the branch numbers in fromJson; resultMsg is the wire
     * name for the resultMessage property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result",
        "status",
        "success",
        "resultCode",
        "resultMsg",
    )

    private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "result", "adapter(...)")

    /**
     * javaObjectType yields the boxed Boolean class, so the adapter type can carry null for a
     * missing or null success value.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = NidMoshiAdapters.adapterOf(moshi, Boolean::class.javaObjectType, "success", "adapter(...)")

    private val integerAdapter: JsonAdapter<Int?> = NidMoshiAdapters.adapterOf(moshi, Int::class.javaObjectType, "resultCode", "adapter(...)")

    override fun fromJson(reader: JsonReader): VerifyCredentialResultFromWebResponse {
        reader.beginObject()
        var result: String? = null
        var status: String? = null
        var success: Boolean? = null
        var resultCode: Int? = null
        var resultMessage: String? = null
        while (reader.hasNext()) {
            // -1 means the key is not in the table; its name and value are skipped. Keys may come
            // in any order, and absent ones stay null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result = stringAdapter.fromJson(reader)
                1 -> status = stringAdapter.fromJson(reader)
                2 -> success = booleanAdapter.fromJson(reader)
                3 -> resultCode = integerAdapter.fromJson(reader)
                4 -> resultMessage = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Named result_ because the local result already holds the decoded "result" string.
        val result_ = VerifyCredentialResultFromWebResponse(
            result = result,
            status = status,
            success = success,
            resultCode = resultCode,
            resultMessage = resultMessage,
        )
        return result_
    }

    override fun toJson(writer: JsonWriter, value: VerifyCredentialResultFromWebResponse?) {
        // A null value throws; only a nullSafe() wrapper lets null through.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("resultCode")
        integerAdapter.toJson(writer, value.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.resultMessage)
        writer.endObject()
    }

    /**
     * The capacity 59 matches the output exactly: 21 for the prefix, 37 for the type name, 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("VerifyCredentialResultFromWebResponse")
        append(')')
    }
}
