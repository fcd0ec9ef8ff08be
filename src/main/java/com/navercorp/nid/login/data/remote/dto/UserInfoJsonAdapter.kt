/*
 * Converts between JSON objects and UserInfo, reading and writing twelve string fields under the
 * keys listed in options. fromJson matches each key to its position in options, stores the value
 * in the matching local, and builds UserInfo once the object ends. toJson writes the same keys in
 * the same order from the properties, and one shared string adapter handles every value.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson; inserting a key in the middle would shift every later field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "id_no", "id_type", "junior", "nbpterms", "private_sign",
        "birthday", "adult", "confidential_id", "realname", "isgroup", "same_login_env",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): UserInfo {
        // Every field starts null, so a key absent from the JSON leaves that property null in the
        // result.
        var id: String? = null
        var idNo: String? = null
        var idType: String? = null
        var junior: String? = null
        var nbpTerms: String? = null
        var privateSign: String? = null
        var birthday: String? = null
        var adult: String? = null
        var confidentId: String? = null
        var realName: String? = null
        var isGroup: String? = null
        var isSameLoginEnv: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":"a","extra":1} gives index 0 for id and -1 for extra, whose name and
            // value are both skipped; the result has id = "a" and all other fields null. A
            // repeated key keeps the last value read.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> idNo = stringAdapter.fromJson(reader)
                2 -> idType = stringAdapter.fromJson(reader)
                3 -> junior = stringAdapter.fromJson(reader)
                4 -> nbpTerms = stringAdapter.fromJson(reader)
                5 -> privateSign = stringAdapter.fromJson(reader)
                6 -> birthday = stringAdapter.fromJson(reader)
                7 -> adult = stringAdapter.fromJson(reader)
                8 -> confidentId = stringAdapter.fromJson(reader)
                9 -> realName = stringAdapter.fromJson(reader)
                10 -> isGroup = stringAdapter.fromJson(reader)
                11 -> isSameLoginEnv = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are positional, so their order must follow the UserInfo constructor
        // parameters.
        return UserInfo(
            id, idNo, idType, junior, nbpTerms, privateSign,
            birthday, adult, confidentId, realName, isGroup, isSameLoginEnv,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        // A null UserInfo is rejected here; writing a nullable value needs the nullSafe wrapper
        // the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each key is written even when its property is null; whether a null pair reaches the
        // output is left to the writer's null setting.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("id_no")
        stringAdapter.toJson(writer, value.idNo)
        writer.name("id_type")
        stringAdapter.toJson(writer, value.idType)
        writer.name("junior")
        stringAdapter.toJson(writer, value.junior)
        writer.name("nbpterms")
        stringAdapter.toJson(writer, value.nbpTerms)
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
        writer.name("same_login_env")
        stringAdapter.toJson(writer, value.isSameLoginEnv)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }
}
