/*
 * Carries a totalCount and the list of Filter entries decoded from the filters key.
 */
package com.naver.android.ndrive.data.model.photo.geo

import com.google.gson.annotations.SerializedName

data class ResultValue(
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("filters")
    val filters: List<Filter>
)
