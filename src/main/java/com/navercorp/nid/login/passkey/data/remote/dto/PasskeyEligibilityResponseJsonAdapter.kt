/*
 * Moshi adapter for the single-field eligibility response. fromJson scans the object, keeps the
 * isPasskeyNudgeTarget value through a boxed Boolean adapter and skips every other key, so an
 * empty object gives a null flag. toJson writes that one key back.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PasskeyEligibilityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PasskeyEligibilityResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isPasskeyNudgeTarget")

    /**
     * The Boolean is boxed, so a JSON null is accepted and stored as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isPasskeyNudgeTarget",
        )

    /**
     * Example: {"isPasskeyNudgeTarget":false,"x":1} yields false. If the key repeats, the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): PasskeyEligibilityResponse {
        var passkeyNudgeTarget: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> passkeyNudgeTarget = booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasskeyEligibilityResponse(passkeyNudgeTarget)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PasskeyEligibilityResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPasskeyNudgeTarget")
        booleanAdapter.toJson(writer, value_.isPasskeyNudgeTarget)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PasskeyEligibilityResponse)"
}
