/*
 * Reads and writes LoginResult for Moshi, handing each nested object to an adapter looked up from
 * the Moshi instance. fromJson collects the four keys and rejects a null or missing login_info or
 * additional_user_info. It leaves oauth_v1_result and rsakey null when they are null or absent.
 * toJson writes all four keys in the same order as the key list.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResultJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResult>() {

    /**
     * The indexes 0 to 3 returned by selectName follow this order and must match the when branches
     * in fromJson.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "login_info",
        "additional_user_info",
        "oauth_v1_result",
        "rsakey"
    )

    private val loginInfoAdapter: JsonAdapter<LoginInfo> =
        moshi.adapter(LoginInfo::class.java, emptySet(), "loginInfo")

    private val userInfoAdapter: JsonAdapter<UserInfo> =
        moshi.adapter(UserInfo::class.java, emptySet(), "userInfo")

    /**
     * Typed as nullable so that its result can be stored directly in the optional oAuth field, and
     * rsaKeyAdapter below does the same for rsakey.
     */
    private val oAuthAdapter: JsonAdapter<OAuth?> =
        moshi.adapter(OAuth::class.java, emptySet(), "oAuth")

    private val rsaKeyAdapter: JsonAdapter<RSAKey?> =
        moshi.adapter(RSAKey::class.java, emptySet(), "rsaKey")

    /**
     * A capacity of 33 is the exact length: 21 for the prefix, 11 for LoginResult and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("LoginResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LoginResult {
        var loginInfo: LoginInfo? = null
        var userInfo: UserInfo? = null
        var oAuth: OAuth? = null
        var rsaKey: RSAKey? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key comes back as -1 and is skipped together with its whole value,
            // including nested objects.
            when (reader.selectName(this.nameOptions)) {
                0 -> {
                    loginInfo = loginInfoAdapter.fromJson(reader)
                    // A JSON null for a required nested object throws immediately, and the
                    // exception names both the property and its JSON key.
                    if (loginInfo == null) {
                        throw Util.unexpectedNull(
                            "loginInfo",
                            "login_info",
                            reader
                        )
                    }
                }
                1 -> {
                    userInfo = userInfoAdapter.fromJson(reader)
                    if (userInfo == null) {
                        throw Util.unexpectedNull(
                            "userInfo",
                            "additional_user_info",
                            reader
                        )
                    }
                }
                // Optional objects are stored as returned, so an explicit null and a missing key
                // both end up as null.
                2 -> oAuth = oAuthAdapter.fromJson(reader)
                3 -> rsaKey = rsaKeyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A login_info or additional_user_info that never appeared throws missingProperty here,
        // after the whole object has been read.
        return LoginResult(
            loginInfo = loginInfo ?: throw Util.missingProperty(
                "loginInfo",
                "login_info",
                reader
            ),
            userInfo = userInfo ?: throw Util.missingProperty(
                "userInfo",
                "additional_user_info",
                reader
            ),
            oAuth = oAuth,
            rsaKey = rsaKey
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginResult?) {
        // Rejects a null root value, since only the nested optional fields may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nested object is written by its own adapter, with keys in nameOptions order.
        writer.beginObject()
        writer.name("login_info")
        loginInfoAdapter.toJson(writer, value.loginInfo)
        writer.name("additional_user_info")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.name("oauth_v1_result")
        oAuthAdapter.toJson(writer, value.oAuth)
        writer.name("rsakey")
        rsaKeyAdapter.toJson(writer, value.rsaKey)
        writer.endObject()
    }
}
