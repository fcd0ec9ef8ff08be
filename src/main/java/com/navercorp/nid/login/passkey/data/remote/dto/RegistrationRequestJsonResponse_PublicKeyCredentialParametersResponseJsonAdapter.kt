/*
 * Reads and writes one entry of the shape used in the pubKeyCredParams list: a type string plus a
 * numeric alg. Both fields are optional, unknown names are skipped, and toJson writes type before
 * alg.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialParametersResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal
class RegistrationRequestJsonResponse_PublicKeyCredentialParametersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeyCredentialParametersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "alg")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * alg is kept as a boxed Long. For example, {"type":"x","alg":5} yields type "x" and alg 5L,
   * while {"type":"x"} leaves alg null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "alg")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RegistrationRequestJsonResponse.PublicKeyCredentialParametersResponse"})"

  override fun fromJson(reader: JsonReader): PublicKeyCredentialParametersResponse {
    var type: String? = null
    var alg: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
        // A repeated "alg" overwrites the earlier value, because each match simply reassigns the
        // local.
        1 -> alg = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject checks that the object is closed. After it, the reader sits on whatever token
    // follows, such as the next array element.
    reader.endObject()
    return PublicKeyCredentialParametersResponse(
        type = type,
        alg = alg,
    )
  }

  override fun toJson(writer: JsonWriter, value: PublicKeyCredentialParametersResponse?) {
    // Throws for a null value instead of writing JSON null; wrapping this adapter with nullSafe()
    // is what allows null to be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("alg")
    nullableLongAdapter.toJson(writer, value.alg)
    writer.endObject()
  }
}
