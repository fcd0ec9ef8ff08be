/*
 * Converts the Options object found under "result" into username, requestId and
 * publicKeyCredentialCreationOptions. This adapter enforces one required field: the creation
 * options object must be present and not null. username and requestId may be absent and then stay
 * null. The creation options object itself is parsed by the adapter Moshi supplies for
 * PublicKeyCredentialCreationOptionsResponse, and that adapter is also used when writing.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.Options
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialCreationOptionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegistrationRequestJsonResponse_OptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Options>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "requestId",
      "publicKeyCredentialCreationOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val publicKeyCredentialCreationOptionsAdapter: JsonAdapter<PublicKeyCredentialCreationOptionsResponse>
      = moshi.adapter(PublicKeyCredentialCreationOptionsResponse::class.java, emptySet(),
      "publicKeyCredentialCreationOptions")

  override fun toString(): String = "GeneratedJsonAdapter(${"RegistrationRequestJsonResponse.Options"})"

  override fun fromJson(reader: JsonReader): Options {
    var username: String? = null
    var requestId: String? = null
    var publicKeyCredentialCreationOptions: PublicKeyCredentialCreationOptionsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // username and requestId share one string adapter and are never checked for null, so
        // either can be missing.
        0 -> username = stringAdapter.fromJson(reader)
        1 -> requestId = stringAdapter.fromJson(reader)
        // An explicit JSON null for this name fails at once through Util.unexpectedNull, which
        // reports the property name and the reader's current path.
        2 -> publicKeyCredentialCreationOptions =
            publicKeyCredentialCreationOptionsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("publicKeyCredentialCreationOptions",
                        "publicKeyCredentialCreationOptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name is caught only here, after the whole object has been read. If
    // publicKeyCredentialCreationOptions never appeared, Util.missingProperty throws and no
    // Options is built. So {"username":"a"} fails, while leaving out username or requestId only
    // leaves them null.
    return Options(
        username = username,
        requestId = requestId,
        publicKeyCredentialCreationOptions = publicKeyCredentialCreationOptions ?: throw
            Util.missingProperty("publicKeyCredentialCreationOptions",
                "publicKeyCredentialCreationOptions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Options?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written, in the same order that fromJson lists them in options.
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("publicKeyCredentialCreationOptions")
    publicKeyCredentialCreationOptionsAdapter.toJson(writer,
        value.publicKeyCredentialCreationOptions)
    writer.endObject()
  }
}
