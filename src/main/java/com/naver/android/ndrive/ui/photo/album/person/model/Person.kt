/*
 * Person attributes sent in a request: name, hidden flag and cover face id, each declared
 * nullable.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName

data class Person (
    @SerializedName("name")
    var name: String?,
    @SerializedName("hidden")
    var hidden: Boolean?,
    @SerializedName("coverFaceId")
    var coverFaceId: String?
)
