/*
 * Converts AppIdResponse to and from a JSON object with a single id key. The string value goes
 * through a delegate adapter taken from Moshi at construction. fromJson reads only id and skips
 * every other key. toJson always writes id.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationExtensionsClientInputsResponse.AppIdResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationExtensionsClientInputsResponse_AppIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppIdResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")

  override fun toString(): String = NidToStringHelper.build(80, "GeneratedJsonAdapter(AuthenticationExtensionsClientInputsResponse.AppIdResponse)", "toString(...)")

  override fun fromJson(reader: JsonReader): AppIdResponse {
    reader.beginObject()
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id is the only entry in options, so every other key returns -1. Both its name and its
        // value are then skipped, which leaves the reader at the next key.
        0 -> id = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the input has no id, for example {}, the result is AppIdResponse(null).
    return AppIdResponse(id)
  }

  override fun toJson(writer: JsonWriter, value_: AppIdResponse?) {
    // Writing a null AppIdResponse throws instead of emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

}
