/*
 * Reads and writes the oauth_v1_result object as an OAuth holding token and token_secret, both
 * optional. Neither read is null-checked and a missing key leaves its field null, so even an empty
 * object yields an OAuth with two nulls. Unknown keys are skipped, and toJson writes both keys in
 * the order of options.
 */
package com.navercorp.nid.browser.data.remote.model

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters.adapterOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NidWebBrowserOAuthResponse_OAuthJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.OAuth>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "token_secret",
    )

    /**
     * One string adapter serves both fields; the name passed to the lookup is the first field
     * only.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapterOf(String::class.java, "token")

    override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.OAuth {
        var token: String? = null
        var tokenSecret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> token = stringAdapter.fromJson(reader)
                1 -> tokenSecret = stringAdapter.fromJson(reader)
                else -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        return NidWebBrowserOAuthResponse.OAuth(
            token = token,
            tokenSecret = tokenSecret,
        )
    }

    override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse.OAuth?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("token")
        stringAdapter.toJson(writer, value.token)

        writer.name("token_secret")
        stringAdapter.toJson(writer, value.tokenSecret)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("NidWebBrowserOAuthResponse.OAuth")
            append(')')
        }
}
