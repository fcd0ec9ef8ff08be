/*
 * Converts the relying-party entity of a passkey registration request between JSON and
 * PublicKeyCredentialRpEntityResponse. fromJson matches each key against a fixed option table,
 * reads both known keys through one shared string adapter and builds the value once the object
 * ends. toJson writes the same two keys back in a fixed order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationRequestJsonResponse_PublicKeyCredentialRpEntityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse>() {

    /**
     * The option indexes 0 and 1 are what the when branches in fromJson match on, so reordering
     * these names changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

    private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "name", "adapter(...)")

    override fun fromJson(reader: JsonReader): RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside the table, and skipping both name and value
            // lets extra keys pass harmlessly. A key absent from the object leaves its field null,
            // and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result = RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse(
            name = name,
            id = id,
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The capacity 89 is the exact output length: 21 for the prefix, 31 + 1 + 35 for the type
     * name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(89) {
        append("GeneratedJsonAdapter(")
        append("RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse")
        append(')')
    }
}
