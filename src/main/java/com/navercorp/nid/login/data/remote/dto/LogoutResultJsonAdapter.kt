/*
 * Converts between JSON objects and LogoutResult values for Moshi, passing the two nested objects
 * to LoginInfo and UserInfo adapters that are obtained once from the Moshi instance at
 * construction. fromJson walks the object's names, fills two locals and skips unknown names, and
 * only after the closing brace checks that both were found; toJson writes both fields in a fixed
 * order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LogoutResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LogoutResult>() {
  /**
   * Indexes here are the cases in fromJson: 0 is login_info and 1 is additional_user_info.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("login_info", "additional_user_info")

  private val loginInfoAdapter: JsonAdapter<LoginInfo> = NidMoshiAdapters.adapterOf(moshi, LoginInfo::class.java, "loginInfo", "adapter(...)")

  private val userInfoAdapter: JsonAdapter<UserInfo> = NidMoshiAdapters.adapterOf(moshi, UserInfo::class.java, "userInfo", "adapter(...)")

  override fun fromJson(reader: JsonReader): LogoutResult {
    reader.beginObject()
    var loginInfo: LoginInfo? = null
    var userInfo: UserInfo? = null
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, while an absent name is reported only after
          // the whole object is read.
          loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginInfo", "login_info", reader)
        }
        1 -> {
          userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo", "additional_user_info", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LogoutResult(
      loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
      userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info", reader)
    )
  }

  /**
   * A null value throws instead of being written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: LogoutResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_info")
    loginInfoAdapter.toJson(writer, value_.loginInfo)
    writer.name("additional_user_info")
    userInfoAdapter.toJson(writer, value_.userInfo)
    writer.endObject()
  }

  override fun toString(): String = NidToStringHelper.toStringOf(34, "GeneratedJsonAdapter(LogoutResult)", "toString(...)")
}
