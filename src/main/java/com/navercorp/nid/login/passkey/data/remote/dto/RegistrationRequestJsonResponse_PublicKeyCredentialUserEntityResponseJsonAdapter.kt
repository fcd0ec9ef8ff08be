/*
 * Converts the user entity of a passkey registration request between JSON and
 * PublicKeyCredentialUserEntityResponse. fromJson matches keys against a three-entry option table,
 * decodes every field with the same string adapter and constructs the value after endObject.
 * toJson emits name, id and displayName in that order regardless of input order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationRequestJsonResponse_PublicKeyCredentialUserEntityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse>() {

    /**
     * Indexes 0, 1 and 2 here must line up with the when branches below; adding a key means adding
     * both an option and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "displayName")

    private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "name", "adapter(...)")

    override fun fromJson(reader: JsonReader): RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        var displayName: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped whole, nested objects included; missing keys
            // leave their locals null, and a duplicate key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> displayName = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result = RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse(
            name = name,
            id = id,
            displayName = displayName,
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse?) {
        // Null input throws instead of writing JSON null; wrapping with Moshi's nullSafe() is the
        // way to accept nullable values.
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
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    /**
     * The capacity 91 equals the result length: 21 + 31 + 1 + 37 + 1.
     */
    override fun toString(): String = buildString(91) {
        append("GeneratedJsonAdapter(")
        append("RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse")
        append(')')
    }
}
