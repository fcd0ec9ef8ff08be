/*
 * Reads and writes the login_info object of the browser OAuth response as a LoginInfo. Fields are
 * gathered into nullable locals while the object is read, then checked when LoginInfo is built.
 * issue_datetype, code, text, title and timestamp are required, while inapp_view and redirect_url
 * may be null or absent. Three adapters serve all seven fields: one for required strings, one for
 * optional strings and one for the timestamp. toJson writes every key back in the order of
 * options.
 */
package com.navercorp.nid.browser.data.remote.model

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters.adapterOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NidWebBrowserOAuthResponse_LoginInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.LoginInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "issue_datetype",
        "code",
        "text",
        "title",
        "inapp_view",
        "redirect_url",
        "timestamp",
    )

    /**
     * One adapter serves all four required string fields; the field name given to the lookup is
     * only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapterOf(String::class.java, "issueDateType")

    /**
     * Shared by inapp_view and redirect_url, whose reads take no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapterOf(String::class.java, "inappView")

    // Long::class.java is the primitive long type
    private val longAdapter: JsonAdapter<Long> = moshi.adapterOf(Long::class.java, "timestamp")

    override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.LoginInfo {
        var issueDateType: String? = null
        var code: String? = null
        var text: String? = null
        var title: String? = null
        var inappView: String? = null
        var redirectUrl: String? = null
        // Boxed so that null can mean the timestamp key has not been read yet.
        var timestamp: Long? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here with unexpectedNull, while a key never
                // present fails later with missingProperty.
                0 -> issueDateType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "issueDateType", "issue_datetype", reader
                )
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code", reader
                )
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text", "text", reader
                )
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                4 -> inappView = nullableStringAdapter.fromJson(reader)
                5 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                6 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp", "timestamp", reader
                )
                else -> reader.run {
                    // Unmatched keys (selectName gives -1) are skipped name first, then value, so
                    // extra keys never fail the read.
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in constructor-argument order, so a body missing both code and timestamp
        // reports code.
        return NidWebBrowserOAuthResponse.LoginInfo(
            issueDateType = issueDateType ?: throw Util.missingProperty(
                "issueDateType", "issue_datetype", reader
            ),
            code = code ?: throw Util.missingProperty(
                "code", "code", reader
            ),
            text = text ?: throw Util.missingProperty(
                "text", "text", reader
            ),
            title = title ?: throw Util.missingProperty(
                "title", "title", reader
            ),
            inappView = inappView,
            redirectUrl = redirectUrl,
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp", "timestamp", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse.LoginInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("issue_datetype")
        stringAdapter.toJson(writer, value.issueDateType)

        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("inapp_view")
        nullableStringAdapter.toJson(writer, value.inappView)

        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)

        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(")
            append("NidWebBrowserOAuthResponse.LoginInfo")
            append(')')
        }
}
