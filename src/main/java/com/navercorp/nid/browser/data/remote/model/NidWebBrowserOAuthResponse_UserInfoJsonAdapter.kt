/*
 * Reads and writes the additional_user_info object as a UserInfo of eleven optional string fields.
 * fromJson matches each key against options by index, keeps whatever the single string adapter
 * returns, null included, and skips unknown keys. Nothing is required, so an empty object gives a
 * UserInfo with every field null. Several JSON keys differ from their properties only in case or
 * underscores, such as realname to realName and isgroup to isGroup. toJson writes all eleven keys
 * back in the order of options, whatever order they arrived in.
 */
package com.navercorp.nid.browser.data.remote.model

import com.navercorp.nid.browser.data.remote.model.NidMoshiAdapters.adapterOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NidWebBrowserOAuthResponse_UserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.UserInfo>() {
    /**
     * The position of each key is its branch number in fromJson, from 0 for id to 10 for isgroup,
     * so inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "id_no",
        "id_type",
        "junior",
        "nbpterms",
        "private_sign",
        "birthday",
        "adult",
        "confidential_id",
        "realname",
        "isgroup",
    )

    /**
     * Shared by all eleven fields; the name given to the lookup is only the first field's.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapterOf(String::class.java, "id")

    override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.UserInfo {
        var id: String? = null
        var idNo: String? = null
        var idType: String? = null
        var junior: String? = null
        var nbpterms: String? = null
        var privateSign: String? = null
        var birthday: String? = null
        var adult: String? = null
        var confidentialId: String? = null
        var realName: String? = null
        var isGroup: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"adult":"Y","extra":1}, selectName gives 7 and sets adult, then gives -1
            // for extra, which is skipped; every other field stays null.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> idNo = stringAdapter.fromJson(reader)
                2 -> idType = stringAdapter.fromJson(reader)
                3 -> junior = stringAdapter.fromJson(reader)
                4 -> nbpterms = stringAdapter.fromJson(reader)
                5 -> privateSign = stringAdapter.fromJson(reader)
                6 -> birthday = stringAdapter.fromJson(reader)
                7 -> adult = stringAdapter.fromJson(reader)
                8 -> confidentialId = stringAdapter.fromJson(reader)
                9 -> realName = stringAdapter.fromJson(reader)
                10 -> isGroup = stringAdapter.fromJson(reader)
                else -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        return NidWebBrowserOAuthResponse.UserInfo(
            id = id,
            idNo = idNo,
            idType = idType,
            junior = junior,
            nbpterms = nbpterms,
            privateSign = privateSign,
            birthday = birthday,
            adult = adult,
            confidentialId = confidentialId,
            realName = realName,
            isGroup = isGroup,
        )
    }

    override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse.UserInfo?) {
        // Only the top-level value must be non-null; null fields inside it go to the string
        // adapter like any other.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("id_no")
        stringAdapter.toJson(writer, value.idNo)

        writer.name("id_type")
        stringAdapter.toJson(writer, value.idType)

        writer.name("junior")
        stringAdapter.toJson(writer, value.junior)

        writer.name("nbpterms")
        stringAdapter.toJson(writer, value.nbpterms)

        writer.name("private_sign")
        stringAdapter.toJson(writer, value.privateSign)

        writer.name("birthday")
        stringAdapter.toJson(writer, value.birthday)

        writer.name("adult")
        stringAdapter.toJson(writer, value.adult)

        writer.name("confidential_id")
        stringAdapter.toJson(writer, value.confidentialId)

        writer.name("realname")
        stringAdapter.toJson(writer, value.realName)

        writer.name("isgroup")
        stringAdapter.toJson(writer, value.isGroup)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(")
            append("NidWebBrowserOAuthResponse.UserInfo")
            append(')')
        }
}
