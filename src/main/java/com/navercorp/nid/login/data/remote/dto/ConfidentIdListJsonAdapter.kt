/*
 * Converts ConfidentIdList to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object once, matches each key against the options table and hands the value to a
 * per-field adapter built in the constructor, skipping any unknown key. Only after the closing
 * brace does it check that both fields were seen. toJson writes both keys in a fixed order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ConfidentIdListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfidentIdList>() {
    /**
     * Index order matters: selectName returns 0 for ret_msg and 1 for ret_data, matching the when
     * branches below, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ret_msg",
        "ret_data")

    private val returnMessageAdapter: JsonAdapter<String> =
        NidMoshiAdapters.adapterOf(moshi, String::class.java, "returnMessage", "adapter(...)")

    /**
     * Requested from Moshi as List<String> with no qualifier annotations; the last argument names
     * the field in error messages.
     */
    private val idListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "idList")

    override fun fromJson(reader: JsonReader): ConfidentIdList {
        var returnMessage: String? = null
        var idList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Example:
            // {"ret_msg":"ok","x":1,"ret_data":["a"]} sets returnMessage, skips x, and yields
            // ConfidentIdList("ok", ["a"]).
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while an absent key is
                // only caught after the loop by missingProperty.
                0 -> returnMessage = returnMessageAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("returnMessage", "ret_msg", reader)
                1 -> idList = idListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idList",
                    "ret_data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConfidentIdList(
            returnMessage = returnMessage ?: throw Util.missingProperty("returnMessage", "ret_msg",
            reader), 
            idList = idList ?: throw Util.missingProperty("idList", "ret_data", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; nullable output needs the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ConfidentIdList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ret_msg")
        returnMessageAdapter.toJson(writer, value.returnMessage)
        writer.name("ret_data")
        idListAdapter.toJson(writer, value.idList)
        writer.endObject()
    }

    override fun toString(): String = NidToStringHelper.buildString(37,
        "GeneratedJsonAdapter(ConfidentIdList)", "toString(...)")
}
