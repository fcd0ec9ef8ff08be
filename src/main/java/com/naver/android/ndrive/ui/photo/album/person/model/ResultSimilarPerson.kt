/*
 * Payload holding the persons list, which itself may be null.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName

data class ResultSimilarPerson(
    @SerializedName("persons")
    var persons: List<ResultPerson>?,
)
