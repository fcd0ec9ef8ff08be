/*
 * Reads and writes the top-level browser OAuth response, handing each of its four keys to a nested
 * adapter obtained from the Moshi instance at construction. fromJson walks the object once and
 * stores each value in a local. It builds the response only after endObject, so a missing required
 * key is reported after the whole object has been read. login_info and additional_user_info are
 * required, while oauth_v1_result and rsakey may be null or absent. toJson writes the four keys in
 * a fixed order.
 */
package com.navercorp.nid.browser.data.remote.model

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters.adapterOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NidWebBrowserOAuthResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse>() {
    /**
     * Each key's position is its branch number in the when in fromJson, so keys and branches must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "login_info",
        "additional_user_info",
        "oauth_v1_result",
        "rsakey",
    )

    private val loginInfoAdapter: JsonAdapter<NidWebBrowserOAuthResponse.LoginInfo> =
        moshi.adapterOf(NidWebBrowserOAuthResponse.LoginInfo::class.java, "loginInfo")

    private val userInfoAdapter: JsonAdapter<NidWebBrowserOAuthResponse.UserInfo> =
        moshi.adapterOf(NidWebBrowserOAuthResponse.UserInfo::class.java, "userInfo")

    /**
     * No null check follows reads through this adapter or rsaKeyAdapter, so a JSON null or an
     * absent key leaves the field null.
     */
    private val oauthAdapter: JsonAdapter<NidWebBrowserOAuthResponse.OAuth?> =
        moshi.adapterOf(NidWebBrowserOAuthResponse.OAuth::class.java, "oauth")

    private val rsaKeyAdapter: JsonAdapter<NidWebBrowserOAuthResponse.RSAKey?> =
        moshi.adapterOf(NidWebBrowserOAuthResponse.RSAKey::class.java, "rsaKey")

    override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse {
        var loginInfo: NidWebBrowserOAuthResponse.LoginInfo? = null
        var userInfo: NidWebBrowserOAuthResponse.UserInfo? = null
        var oauth: NidWebBrowserOAuthResponse.OAuth? = null
        var rsaKey: NidWebBrowserOAuthResponse.RSAKey? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key throws unexpectedNull at once; a repeated
                // key overwrites the earlier value.
                0 -> loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loginInfo", "login_info", reader
                )
                1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userInfo", "additional_user_info", reader
                )
                2 -> oauth = oauthAdapter.fromJson(reader)
                3 -> rsaKey = rsaKeyAdapter.fromJson(reader)
                else -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared fails with missingProperty, and loginInfo is checked
        // first: a body holding only rsakey reports loginInfo.
        return NidWebBrowserOAuthResponse(
            loginInfo = loginInfo ?: throw Util.missingProperty(
                "loginInfo", "login_info", reader
            ),
            userInfo = userInfo ?: throw Util.missingProperty(
                "userInfo", "additional_user_info", reader
            ),
            oauth = oauth,
            rsaKey = rsaKey,
        )
    }

    override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("login_info")
        loginInfoAdapter.toJson(writer, value.loginInfo)

        writer.name("additional_user_info")
        userInfoAdapter.toJson(writer, value.userInfo)

        writer.name("oauth_v1_result")
        oauthAdapter.toJson(writer, value.oauth)

        writer.name("rsakey")
        rsaKeyAdapter.toJson(writer, value.rsaKey)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("NidWebBrowserOAuthResponse")
            append(')')
        }
}
