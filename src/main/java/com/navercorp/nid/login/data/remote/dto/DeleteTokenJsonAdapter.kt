/*
 * Reads and writes DeleteToken JSON by delegating each nested object to a LoginInfo or UserInfo
 * adapter obtained from the Moshi instance at construction. fromJson scans the object's keys once,
 * routes each known key to its adapter by options index and skips unknown keys with their values.
 * Both fields are required: an explicit null aborts at once, and a missing key aborts after the
 * object closes. toJson always emits login_info first, then additional_user_info.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters
import com.navercorp.nid.browser.data.remote.model.NidToStringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeleteTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteToken>() {
    /**
     * Indices 0 and 1 returned by selectName correspond to these names in this order and must stay
     * aligned with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("login_info", "additional_user_info")

    private val loginInfoAdapter: JsonAdapter<LoginInfo> =
        NidMoshiAdapters.adapterOf(moshi, LoginInfo::class.java, "loginInfo", "adapter(...)")

    private val userInfoAdapter: JsonAdapter<UserInfo> =
        NidMoshiAdapters.adapterOf(moshi, UserInfo::class.java, "userInfo", "adapter(...)")

    override fun fromJson(reader: JsonReader): DeleteToken {
        var loginInfo: LoginInfo? = null
        var userInfo: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nested objects are parsed wholly by the child adapter, so the reader is left
                // positioned at the next key. A second login_info key replaces the first.
                0 -> loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginInfo", "login_info", reader)
                1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo", "additional_user_info", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a key missing from the object, e.g.
        // {"login_info":{...}}, fails here with missingProperty for userInfo.
        return DeleteToken(
            loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
            userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info", reader)
        )
    }

    /**
     * Refuses null rather than writing JSON null, so nullable values need the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DeleteToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login_info")
        loginInfoAdapter.toJson(writer, value.loginInfo)
        writer.name("additional_user_info")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.endObject()
    }

    override fun toString(): String = NidToStringHelper.buildString(33, "GeneratedJsonAdapter(DeleteToken)", "toString(...)")
}
