/*
 * Reads and writes the rsakey object as an RSAKey of three optional strings: nvalue, evalue and
 * keyname. fromJson collects whichever of the three keys are present and skips any other key by
 * name and value. It never fails on a null or missing field, and the JSON key keyname becomes the
 * property keyName. toJson writes all three keys in the order of options.
 */
package com.navercorp.nid.browser.data.remote.model

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters.adapterOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NidWebBrowserOAuthResponse_RSAKeyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.RSAKey>() {
    /**
     * Option indices 0 to 2 are the when branches in fromJson, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nvalue",
        "evalue",
        "keyname",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapterOf(String::class.java, "nvalue")

    override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.RSAKey {
        var nvalue: String? = null
        var evalue: String? = null
        var keyName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each read is kept as returned, null included, and a later duplicate key replaces
                // the earlier value.
                0 -> nvalue = stringAdapter.fromJson(reader)
                1 -> evalue = stringAdapter.fromJson(reader)
                2 -> keyName = stringAdapter.fromJson(reader)
                else -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        return NidWebBrowserOAuthResponse.RSAKey(
            nvalue = nvalue,
            evalue = evalue,
            keyName = keyName,
        )
    }

    override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse.RSAKey?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("nvalue")
        stringAdapter.toJson(writer, value.nvalue)

        writer.name("evalue")
        stringAdapter.toJson(writer, value.evalue)

        writer.name("keyname")
        stringAdapter.toJson(writer, value.keyName)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(")
            append("NidWebBrowserOAuthResponse.RSAKey")
            append(')')
        }
}
