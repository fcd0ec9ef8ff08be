/*
 * Converts the passkey authentication-request response between JSON and
 * AuthenticationRequestJsonResponse with Moshi. Each property goes through a delegate adapter
 * taken from the Moshi instance at construction: an Options adapter for result, and nullable Int,
 * Boolean and String adapters for the rest. fromJson matches key names against one prepared
 * options table, so the table's index order must line up with its when branches. toJson writes the
 * same five names back.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonResponse.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal
class AuthenticationRequestJsonResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticationRequestJsonResponse>() {
  /**
   * selectName returns the index of a matched name (0 to 4), which picks the branch in fromJson;
   * the JSON key resultMsg fills the resultMessage property, so reordering or renaming entries
   * here changes where a value lands.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "status", "success",
      "resultCode", "resultMsg")

  private val optionsAdapter: JsonAdapter<Options?>
      = moshi.adapter(Options::class.java, emptySet(), "result")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "resultMessage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultCode")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"AuthenticationRequestJsonResponse"})"

  override fun fromJson(reader: JsonReader): AuthenticationRequestJsonResponse {
    var result: Options? = null
    var status: Int? = null
    var success: Boolean? = null
    var resultCode: Int? = null
    var resultMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = optionsAdapter.fromJson(reader)
        // status and resultCode share the one nullable Int adapter.
        1 -> status = nullableIntAdapter.fromJson(reader)
        2 -> success = nullableBooleanAdapter.fromJson(reader)
        3 -> resultCode = nullableIntAdapter.fromJson(reader)
        4 -> resultMessage = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the JSON leave their property null instead of failing, so any subset of
    // keys still yields an object.
    return AuthenticationRequestJsonResponse(
        result = result,
        status = status,
        success = success,
        resultCode = resultCode,
        resultMessage = resultMessage,
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthenticationRequestJsonResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    optionsAdapter.toJson(writer, value.result)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value.success)
    writer.name("resultCode")
    nullableIntAdapter.toJson(writer, value.resultCode)
    // Uses resultMsg, the same key fromJson reads, so the message survives a round trip.
    writer.name("resultMsg")
    stringAdapter.toJson(writer, value.resultMessage)
    writer.endObject()
  }
}
