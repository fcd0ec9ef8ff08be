/*
 * Gson request body with person indexes plus an optional nextDate string that defaults to null.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName

data class OtherRequest (
    @SerializedName("personIdxs")
    var personIdxs: List<Long>,
    @SerializedName("nextDate")
    var nextDate: String? = null
)
