/*
 * Reads and writes VerificationRequestResult as a JSON object with the keys success and txId.
 * fromJson walks the object once and matches each name against a prebuilt Options table. It hands
 * each value to a Boolean or nullable String adapter and skips unknown keys. It then builds the
 * result and throws if success was missing. toJson writes both keys in a fixed order and includes
 * txId even when it is null.
 */
package com.navercorp.nid.login.ure.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VerificationRequestResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationRequestResult>() {

    /**
     * The index order here matches the when branches in fromJson: 0 is success and 1 is txId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "txId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "txId")

    override fun toString(): String =
        StringBuilder(47).append("GeneratedJsonAdapter(VerificationRequestResult)").toString()

    override fun fromJson(reader: JsonReader): VerificationRequestResult {
        var success: Boolean? = null
        var txId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for success throws at once. An absent success key is
                // caught only after the loop.
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> txId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerificationRequestResult(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            txId = txId,
        )
    }

    override fun toJson(writer: JsonWriter, value: VerificationRequestResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("txId")
        stringAdapter.toJson(writer, value.txId)
        writer.endObject()
    }
}
