/*
 * Reads and writes one Options object as a JSON object. fromJson matches each key against a fixed
 * name list and routes the value to a shared String adapter or to the adapter for the nested
 * request options. Keys it does not know are dropped. toJson writes the three keys back under the
 * same names and in the same order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonResponse.Options
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonResponse.PublicKeyCredentialRequestOptionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AuthenticationRequestJsonResponse_OptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Options>() {
  /**
   * Indices 0 to 2 in fromJson match this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "requestId",
      "publicKeyCredentialRequestOptions")

  /**
   * One nullable String adapter serves both username and requestId.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val publicKeyCredentialRequestOptionsAdapter: JsonAdapter<PublicKeyCredentialRequestOptionsResponse?>
      = moshi.adapter(PublicKeyCredentialRequestOptionsResponse::class.java, emptySet(),
      "publicKeyCredentialRequestOptions")

  override fun toString(): String = "GeneratedJsonAdapter(${"AuthenticationRequestJsonResponse.Options"})"

  /**
   * Every field may be absent or null.
   */
  override fun fromJson(reader: JsonReader): Options {
    // Example: {"requestId":"r1","x":1} yields Options(null, "r1", null), because "x" is skipped
    // and username is never set.
    var username: String? = null
    var requestId: String? = null
    var publicKeyCredentialRequestOptions: PublicKeyCredentialRequestOptionsResponse? = null
    // Moshi throws here when the value is not an object, for example a string or an array.
    reader.beginObject()
    while (reader.hasNext()) {
      // A miss returns -1 and leaves the name unread, which is why that branch must skip the name
      // before it skips the value.
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader)
        1 -> requestId = stringAdapter.fromJson(reader)
        2 -> publicKeyCredentialRequestOptions =
            publicKeyCredentialRequestOptionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects and arrays, so an unknown
          // key of any shape is passed over.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, where the enclosing
    // adapter expects to continue.
    reader.endObject()
    return Options(
        username = username,
        requestId = requestId,
        publicKeyCredentialRequestOptions = publicKeyCredentialRequestOptions,
    )
  }

  /**
   * A null root throws, so wrap with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value: Options?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the order of the options list: username, requestId, then the nested request
    // options.
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("publicKeyCredentialRequestOptions")
    publicKeyCredentialRequestOptionsAdapter.toJson(writer,
        value.publicKeyCredentialRequestOptions)
    writer.endObject()
  }
}
