/*
 * Converts AuthenticationExtensionsLargeBlobInputsResponse to and from a JSON object with the keys
 * support, read and write. fromJson matches each key against options by its index and reads the
 * value through one of two delegates built from Moshi in the constructor. One String delegate
 * serves both support and write, and read uses a boxed Boolean delegate. toJson writes the three
 * keys in the same order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationExtensionsClientInputsResponse.AuthenticationExtensionsLargeBlobInputsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationExtensionsClientInputsResponse_AuthenticationExtensionsLargeBlobInputsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticationExtensionsLargeBlobInputsResponse>() {

  /**
   * Indexes 0, 1 and 2 match the when branches in fromJson, so this order must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("support", "read", "write")

  private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.createAdapter(moshi, String::class.java, "support", "adapter(...)")

  private val booleanAdapter: JsonAdapter<Boolean?> = NidMoshiAdapters.createAdapter(moshi, Boolean::class.javaObjectType, "read", "adapter(...)")

  override fun toString(): String = NidToStringHelper.build(114, "GeneratedJsonAdapter(AuthenticationExtensionsClientInputsResponse.AuthenticationExtensionsLargeBlobInputsResponse)", "toString(...)")

  override fun fromJson(reader: JsonReader): AuthenticationExtensionsLargeBlobInputsResponse {
    reader.beginObject()
    var support: String? = null
    var read: Boolean? = null
    var write: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> support = stringAdapter.fromJson(reader)
        1 -> read = booleanAdapter.fromJson(reader)
        // write shares the string delegate with support because both properties are String?.
        2 -> write = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys stay null. For example, {"read":true,"foo":1} gives support=null, read=true and
    // write=null, and foo is skipped.
    return AuthenticationExtensionsLargeBlobInputsResponse(support, read, write)
  }

  override fun toJson(writer: JsonWriter, value_: AuthenticationExtensionsLargeBlobInputsResponse?) {
    // A null value throws instead of writing JSON null, so wrap the adapter with nullSafe() where
    // the value can be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("support")
    stringAdapter.toJson(writer, value_.support)
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.name("write")
    stringAdapter.toJson(writer, value_.write)
    writer.endObject()
  }

}
