/*
 * Converts the authenticator selection object between JSON and
 * AuthenticatorSelectionCriteriaResponse, covering authenticatorAttachment, residentKey,
 * requireResidentKey and userVerification. The three text fields share one string adapter. The
 * flag uses a boxed Boolean adapter, so a missing flag stays null instead of becoming false.
 * Reading tolerates any name order and unknown names, and writing emits the four names in
 * declaration order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.AuthenticatorSelectionCriteriaResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RegistrationRequestJsonResponse_AuthenticatorSelectionCriteriaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticatorSelectionCriteriaResponse>() {
  /**
   * selectName returns indices 0 to 3 in this order, and these must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authenticatorAttachment",
      "residentKey", "requireResidentKey", "userVerification")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authenticatorAttachment")

  /**
   * Boolean::class.javaObjectType asks Moshi for the boxed java.lang.Boolean type, so the result
   * can hold null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "requireResidentKey")

  override fun toString(): String = "GeneratedJsonAdapter(${"RegistrationRequestJsonResponse.AuthenticatorSelectionCriteriaResponse"})"

  override fun fromJson(reader: JsonReader): AuthenticatorSelectionCriteriaResponse {
    var authenticatorAttachment: String? = null
    var residentKey: String? = null
    var requireResidentKey: Boolean? = null
    // Every local starts null and stays null when its name is absent. Nothing here is required, so
    // the constructor receives whatever was seen.
    var userVerification: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authenticatorAttachment = stringAdapter.fromJson(reader)
        1 -> residentKey = stringAdapter.fromJson(reader)
        2 -> requireResidentKey = booleanAdapter.fromJson(reader)
        3 -> userVerification = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, which leaves the reader positioned
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthenticatorSelectionCriteriaResponse(
        authenticatorAttachment = authenticatorAttachment,
        residentKey = residentKey,
        requireResidentKey = requireResidentKey,
        userVerification = userVerification,
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthenticatorSelectionCriteriaResponse?) {
    // Rejects a null value. Callers that need null written must wrap this adapter with nullSafe(),
    // as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authenticatorAttachment")
    stringAdapter.toJson(writer, value.authenticatorAttachment)
    writer.name("residentKey")
    stringAdapter.toJson(writer, value.residentKey)
    writer.name("requireResidentKey")
    booleanAdapter.toJson(writer, value.requireResidentKey)
    writer.name("userVerification")
    stringAdapter.toJson(writer, value.userVerification)
    writer.endObject()
  }
}
