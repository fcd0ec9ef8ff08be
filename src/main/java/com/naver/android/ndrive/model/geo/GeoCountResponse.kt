/*
 * Models a Gson-parsed reply of geotag counts: a nullable list of dated entries, each listing tag
 * values with their counts.
 */
package com.naver.android.ndrive.model.geo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import java.util.ArrayList

class GeoCountResponse : BaseNPhotoResult() {
    /**
     * Read from the JSON key "resultvalue", and stays null when that key is absent.
     */
    @SerializedName("resultvalue")
    var resultValue: ArrayList<ResultValue>? = null

    data class GeoTag(
        @SerializedName("value")
        var value: String,

        @SerializedName("count")
        var count: Long,
    )

    data class ResultValue(
        @SerializedName("date")
        var date: String,

        @SerializedName("geoTags")
        var geoTags: ArrayList<GeoTag>,
    )
}
