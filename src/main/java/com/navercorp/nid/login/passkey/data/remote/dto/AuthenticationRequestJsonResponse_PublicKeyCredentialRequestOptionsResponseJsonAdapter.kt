/*
 * Converts the request-options part of a passkey authentication response between JSON and its data
 * class with Moshi. fromJson matches each key against a fixed name table by index and hands the
 * value to one of four delegate adapters, which are built once at construction. Unknown keys are
 * skipped and missing ones stay null, so no key is required. toJson writes all six keys back in
 * table order through the same delegates.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthenticationRequestJsonResponse_PublicKeyCredentialRequestOptionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse>() {
    /**
     * The index of each name here is its branch number in fromJson, so reordering or inserting a
     * name must be matched there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "challenge",
            "timeout",
            "rpId",
            "allowCredentials",
            "userVerification",
            "extensions",
        )

    /**
     * This one adapter serves challenge, rpId and userVerification alike, even though only one
     * field name is passed to Moshi.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "challenge",
        )

    /**
     * javaObjectType asks for the boxed java.lang.Long rather than the primitive long, so a JSON
     * null can come back as null.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "timeout",
        )

    /**
     * Builds the generic type java.util.List of descriptors so that Moshi supplies its collection
     * adapter. Each element is read with whatever adapter Moshi resolves for
     * PublicKeyCredentialDescriptorResponse.
     */
    private val listAdapter: JsonAdapter<List<PublicKeyCredentialDescriptorResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PublicKeyCredentialDescriptorResponse::class.java,
            ),
            emptySet(),
            "allowCredentials",
        )

    private val extensionsAdapter: JsonAdapter<AuthenticationExtensionsClientInputsResponse?> =
        moshi.adapter(
            AuthenticationExtensionsClientInputsResponse::class.java,
            emptySet(),
            "extensions",
        )

    /**
     * Example: {"challenge":"abc","foo":1} sets challenge to "abc" through branch 0 and skips foo
     * through -1. The other five fields stay null. A repeated key overwrites the earlier value,
     * since each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse {
        var challenge: String? = null
        var timeout: Long? = null
        var rpId: String? = null
        var allowCredentials: List<PublicKeyCredentialDescriptorResponse>? = null
        var userVerification: String? = null
        var extensions: AuthenticationExtensionsClientInputsResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> challenge = stringAdapter.fromJson(reader)
                1 -> timeout = longAdapter.fromJson(reader)
                2 -> rpId = stringAdapter.fromJson(reader)
                3 -> allowCredentials = listAdapter.fromJson(reader)
                4 -> userVerification = stringAdapter.fromJson(reader)
                5 -> extensions = extensionsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; without it, the enclosing parse would still be positioned
        // inside this object.
        reader.endObject()
        return AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse(
            challenge = challenge,
            timeout = timeout,
            rpId = rpId,
            allowCredentials = allowCredentials,
            userVerification = userVerification,
            extensions = extensions,
        )
    }

    /**
     * Every key is written even when its property is null, so how a null is written is left to the
     * delegates and the writer.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challenge")
        stringAdapter.toJson(writer, value_.challenge)
        writer.name("timeout")
        longAdapter.toJson(writer, value_.timeout)
        writer.name("rpId")
        stringAdapter.toJson(writer, value_.rpId)
        writer.name("allowCredentials")
        listAdapter.toJson(writer, value_.allowCredentials)
        writer.name("userVerification")
        stringAdapter.toJson(writer, value_.userVerification)
        writer.name("extensions")
        extensionsAdapter.toJson(writer, value_.extensions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse)"
}
