/*
 * Holds the login response that Gson fills from JSON: user profile fields, RSA key parts, login
 * status, a bsToken string and a list of simple tokens. Each @SerializedName ties a property to
 * its JSON key, and @Keep stops the shrinker from renaming or removing these classes, which Gson's
 * reflective mapping needs.
 */
package com.navercorp.nid.login.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginBSTokenDto(
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("rsa")
    val rsa: RSA,
    @SerializedName("loginInfo")
    val loginInfo: LoginInfo,
    @SerializedName("bsToken")
    val bsToken: String,
    @SerializedName("simpleTokenList")
    val simpleTokenList: List<SimpleToken>
) {
    /**
     * Flags such as junior and adult arrive as strings, while realName is the only field read as a
     * Boolean.
     */
    @Keep
    data class UserInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("idNo")
        val idNo: String,
        @SerializedName("idType")
        val idType: String,
        @SerializedName("junior")
        val junior: String,
        @SerializedName("nbpTerms")
        val nbpTerms: String,
        @SerializedName("privateSign")
        val privateSign: String,
        @SerializedName("birthday")
        val birthday: String,
        @SerializedName("adult")
        val adult: String,
        @SerializedName("realName")
        val realName: Boolean
    )

    /**
     * Key parts and key name are kept as raw strings.
     */
    @Keep
    data class RSA(
        @SerializedName("nvalue")
        val nvalue: String,
        @SerializedName("evalue")
        val evalue: String,
        @SerializedName("keyname")
        val keyname: String
    )

    /**
     * Only confidentId is nullable, so an entry may omit it.
     */
    @Keep
    data class SimpleToken(
        @SerializedName("simpleToken")
        val simpleToken: String,
        @SerializedName("confidentId")
        val confidentId: String?,
        @SerializedName("id")
        val id: String,
        @SerializedName("simpleTokenSecret")
        val simpleTokenSecret: String
    )
}
