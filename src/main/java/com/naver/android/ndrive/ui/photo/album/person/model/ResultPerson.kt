/*
 * One person as read from a response: its index, name, hidden flag and cover face.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.model.photo.CoverFace

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null and callers must
 * check before use.
 */
data class ResultPerson (
    @SerializedName("personIdx")
    var personIdx: Long?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("hidden")
    var hidden: Boolean?,
    @SerializedName("coverFace")
    var coverFace: CoverFace?,
)
