/*
 * Reads and writes IdStatus JSON where all three properties are optional. fromJson loops over the
 * object's keys, stores whatever the matching adapter returns and skips unknown keys. It performs
 * no null or presence checks, so any field whose key is absent stays null in the result. One
 * Boolean adapter serves both flag fields. toJson writes the id, isConfidentId and isAvailable
 * names in that fixed order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class IdStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isConfidentId",
        "isAvailable")

    private val idAdapter: JsonAdapter<String> =
        NidMoshiAdapters.adapterOf(moshi, String::class.java, "id", "adapter(...)")

    /**
     * Built with the boxed Boolean class and reused for both isConfidentId and isAvailable; the
     * isConfidentId label is only the name passed at creation.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        NidMoshiAdapters.adapterOf(moshi, Boolean::class.javaObjectType,
        "isConfidentId", "adapter(...)")

    override fun fromJson(reader: JsonReader): IdStatus {
        var id: String? = null
        var isConfidentId: Boolean? = null
        var isAvailable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The result is assigned without a null check because id is nullable in IdStatus;
                // a repeated key keeps the last value.
                0 -> id = idAdapter.fromJson(reader)
                1 -> isConfidentId = booleanAdapter.fromJson(reader)
                2 -> isAvailable = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fall through as null, e.g. {"id":"abc"} yields IdStatus("abc", null, null).
        return IdStatus(
            id = id, 
            isConfidentId = isConfidentId, 
            isAvailable = isAvailable
        )
    }

    /**
     * All three names are written for every value; how a null field is emitted depends on the
     * adapters and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: IdStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("isConfidentId")
        booleanAdapter.toJson(writer, value.isConfidentId)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value.isAvailable)
        writer.endObject()
    }

    override fun toString(): String = NidToStringHelper.buildString(30, "GeneratedJsonAdapter(IdStatus)", "toString(...)")
}
