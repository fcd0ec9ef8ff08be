/*
 * Reads and writes OAuth as a JSON object with token and token_secret, using one nullable string
 * adapter for both. Both fields are optional: a missing name or a JSON null leaves that field
 * null, and unknown names are skipped.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OAuthJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OAuth>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "token_secret")

  /**
   * Shared by both fields; because it is nullable, it passes JSON nulls through instead of
   * throwing.
   */
  private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "token", "adapter(...)")

  override fun fromJson(reader: JsonReader): OAuth {
    reader.beginObject()
    var token: String? = null
    var tokenSecret: String? = null
    while (reader.hasNext()) {
      // Index 0 is token and 1 is token_secret, following the options order; a repeated name keeps
      // its last value.
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader)
        }
        1 -> {
          tokenSecret = stringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OAuth(
      token = token,
      tokenSecret = tokenSecret
    )
  }

  /**
   * Null input throws; otherwise token is always written before token_secret, whatever their
   * values.
   */
  override fun toJson(writer: JsonWriter, auth: OAuth?) {
    auth ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, auth.token)
    writer.name("token_secret")
    stringAdapter.toJson(writer, auth.tokenSecret)
    writer.endObject()
  }

  override fun toString(): String = NidToStringHelper.toStringOf(27, "GeneratedJsonAdapter(OAuth)", "toString(...)")
}
