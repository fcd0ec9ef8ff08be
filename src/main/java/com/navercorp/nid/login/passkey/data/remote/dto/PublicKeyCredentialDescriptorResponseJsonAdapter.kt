/*
 * Moshi adapter for a single credential descriptor. fromJson matches type, id and transports by
 * index, sending the two strings through one shared adapter and the list through a List<String>
 * adapter. Unknown keys are skipped, and missing keys stay null. toJson writes all three keys in
 * the same order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PublicKeyCredentialDescriptorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeyCredentialDescriptorResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options
            .of("type", "id", "transports")

    private val stringAdapter: JsonAdapter<String?> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "type",
            )

    /**
     * Builds java.util.List<String> as a generic type so that Moshi returns its collection adapter
     * rather than one for a raw list.
     */
    private val listStringAdapter: JsonAdapter<List<String>?> =
        moshi
            .adapter(
                Types.newParameterizedType(MutableList::class.java, String::class.java),
                emptySet(),
                "transports",
            )

    /**
     * Example: {"type":"public-key","id":"abc","transports":["usb","nfc"]} yields those three
     * values. An unknown key such as "rk" is skipped along with its value.
     */
    override fun fromJson(reader: JsonReader): PublicKeyCredentialDescriptorResponse {
        var type: String? = null
        var id: String? = null
        var transports: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> transports = listStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Ending the object here keeps the reader aligned for whatever parse encloses this object.
        reader.endObject()

        return PublicKeyCredentialDescriptorResponse(
            type = type,
            id = id,
            transports = transports,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PublicKeyCredentialDescriptorResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("transports")
        listStringAdapter.toJson(writer, value_.transports)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublicKeyCredentialDescriptorResponse)"
}
