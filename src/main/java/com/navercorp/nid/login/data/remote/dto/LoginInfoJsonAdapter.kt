/*
 * Reads and writes LoginInfo as JSON for Moshi, which finds this class by name because LoginInfo
 * sets generateAdapter. fromJson reads the object's keys once, keeping each known value in a
 * nullable local. It then builds LoginInfo, throwing when a required field was null or never seen.
 * toJson writes all seven keys in a fixed order. The delegate adapters come from the Moshi
 * instance passed to the constructor and are reused on every call.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginInfo>() {

    /**
     * The order of these keys fixes the index that selectName returns, from 0 for issue_datetype
     * to 6 for timestamp, so reordering them breaks the when branches in fromJson.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "issue_datetype",
        "code",
        "text",
        "title",
        "inapp_view",
        "redirect_url",
        "timestamp"
    )

    /**
     * Reads the two required string fields, and the last argument names the property in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "issueDateType")

    /**
     * Shared by text, title, inapp_view and redirect_url, whose results are stored without a null
     * check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * A capacity of 31 is the exact length: 21 characters for the prefix, 9 for LoginInfo and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("LoginInfo")
        append(')')
    }

    /**
     * Each local starts as null so that an absent key can be told apart from a read value, and a
     * key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): LoginInfo {
        var issueDateType: String? = null
        var code: String? = null
        var text: String? = null
        var title: String? = null
        var inAppView: String? = null
        var redirectUrl: String? = null
        var timestamp: Long? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for a key not in nameOptions without consuming it, so that
            // branch must skip both the name and its value.
            when (reader.selectName(this.nameOptions)) {
                0 -> {
                    issueDateType = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, and the exception
                    // reports the JSON path.
                    if (issueDateType == null) {
                        throw Util.unexpectedNull(
                            "issueDateType",
                            "issue_datetype",
                            reader
                        )
                    }
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    inAppView = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull(
                            "timestamp",
                            "timestamp",
                            reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null here never appeared in the object, so missingProperty
        // throws, while the optional strings simply stay null.
        return LoginInfo(
            issueDateType = issueDateType ?: throw Util.missingProperty(
                "issueDateType",
                "issue_datetype",
                reader
            ),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text,
            title = title,
            inAppView = inAppView,
            redirectUrl = redirectUrl,
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp",
                "timestamp",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginInfo?) {
        // A null root is rejected rather than written, and callers that need nulls wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including optional ones whose null value goes to the nullable
        // adapter.
        writer.beginObject()
        writer.name("issue_datetype")
        stringAdapter.toJson(writer, value.issueDateType)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("inapp_view")
        nullableStringAdapter.toJson(writer, value.inAppView)
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
