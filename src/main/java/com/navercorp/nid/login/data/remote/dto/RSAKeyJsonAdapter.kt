/*
 * Reads and writes RSAKey as a JSON object with nvalue, evalue and keyname, sharing one nullable
 * string adapter for all three. Parsing never requires a field: a missing name or JSON null leaves
 * it null, which RSAKey.toVO later replaces with its defaults, and unknown names are skipped.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RSAKeyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RSAKey>() {
  /**
   * The order here fixes the indexes 0, 1 and 2 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nvalue", "evalue", "keyname")

  private val stringAdapter: JsonAdapter<String?> = NidMoshiAdapters.adapterOf(moshi, String::class.java, "nvalue", "adapter(...)")

  override fun fromJson(reader: JsonReader): RSAKey {
    reader.beginObject()
    var nValue: String? = null
    var eValue: String? = null
    var keyName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nValue = stringAdapter.fromJson(reader)
        }
        1 -> {
          eValue = stringAdapter.fromJson(reader)
        }
        2 -> {
          keyName = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Names not in the options are skipped together with their values, so the loop resumes
          // at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RSAKey(
      nvalue = nValue,
      evalue = eValue,
      keyName = keyName
    )
  }

  /**
   * Null input throws; null fields are handed to the string adapter as they are.
   */
  override fun toJson(writer: JsonWriter, key: RSAKey?) {
    key ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("nvalue")
    stringAdapter.toJson(writer, key.nvalue)
    writer.name("evalue")
    stringAdapter.toJson(writer, key.evalue)
    writer.name("keyname")
    stringAdapter.toJson(writer, key.keyName)
    writer.endObject()
  }

  override fun toString(): String = NidToStringHelper.toStringOf(28, "GeneratedJsonAdapter(RSAKey)", "toString(...)")
}
