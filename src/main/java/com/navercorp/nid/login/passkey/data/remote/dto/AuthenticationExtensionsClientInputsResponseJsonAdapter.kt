/*
 * Reads and writes AuthenticationExtensionsClientInputsResponse as a JSON object with Moshi. The
 * constructor builds the delegate adapters once from the given Moshi. fromJson matches each key
 * against options by its index and hands the value to the matching delegate. toJson writes all
 * four keys in a fixed order through the same delegates. One Boolean delegate serves both
 * credProps and uvm.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationExtensionsClientInputsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticationExtensionsClientInputsResponse>() {

  /**
   * The position of each name here is its branch number in fromJson, so if you reorder or insert
   * names you must renumber the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("credProps", "appid", "largeBlob",
      "uvm")

  /**
   * javaObjectType picks the boxed java.lang.Boolean, which fits the nullable Boolean? properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = NidMoshiAdapters.createAdapter(moshi, Boolean::class.javaObjectType, "credProps", "adapter(...)")

  private val appIdResponseAdapter: JsonAdapter<AuthenticationExtensionsClientInputsResponse.AppIdResponse?> = NidMoshiAdapters.createAdapter(moshi, AuthenticationExtensionsClientInputsResponse.AppIdResponse::class.java, "appId", "adapter(...)")

  private val largeBlobAdapter: JsonAdapter<AuthenticationExtensionsClientInputsResponse.AuthenticationExtensionsLargeBlobInputsResponse?> = NidMoshiAdapters.createAdapter(moshi, AuthenticationExtensionsClientInputsResponse.AuthenticationExtensionsLargeBlobInputsResponse::class.java, "largeBlob", "adapter(...)")

  override fun toString(): String = NidToStringHelper.build(66, "GeneratedJsonAdapter(AuthenticationExtensionsClientInputsResponse)", "toString(...)")

  override fun fromJson(reader: JsonReader): AuthenticationExtensionsClientInputsResponse {
    reader.beginObject()
    var credProps: Boolean? = null
    var appId: AuthenticationExtensionsClientInputsResponse.AppIdResponse? = null
    var largeBlob: AuthenticationExtensionsClientInputsResponse.AuthenticationExtensionsLargeBlobInputsResponse? = null
    var uvm: Boolean? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a key missing from options. That key and its value are then
      // skipped, so unknown fields are ignored. If a key repeats, the later value overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> credProps = booleanAdapter.fromJson(reader)
        1 -> appId = appIdResponseAdapter.fromJson(reader)
        2 -> largeBlob = largeBlobAdapter.fromJson(reader)
        3 -> uvm = booleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input stay null. For example, {"uvm":true,"x":1} gives uvm=true and
    // null for credProps, appId and largeBlob, and x is skipped.
    return AuthenticationExtensionsClientInputsResponse(credProps, appId, largeBlob, uvm)
  }

  override fun toJson(writer: JsonWriter, value_: AuthenticationExtensionsClientInputsResponse?) {
    // A null top-level value is rejected here, so callers that need nullable output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All four keys are written even when their properties are null, and the delegate adapters
    // decide what is emitted for each value.
    writer.name("credProps")
    booleanAdapter.toJson(writer, value_.credProps)
    writer.name("appid")
    appIdResponseAdapter.toJson(writer, value_.appId)
    writer.name("largeBlob")
    largeBlobAdapter.toJson(writer, value_.largeBlob)
    writer.name("uvm")
    booleanAdapter.toJson(writer, value_.uvm)
    writer.endObject()
  }

}
