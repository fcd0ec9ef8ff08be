/*
 * Holds one filter entry decoded by Gson from JSON, mapping keys lvl1 to lvl5 onto properties lv1
 * to lv5.
 */
package com.naver.android.ndrive.data.model.photo.geo

import com.google.gson.annotations.SerializedName

/**
 * coverThumbnail has no SerializedName, so Gson matches it by field name; being a var, it can be
 * set after decoding.
 */
data class Filter(
    @SerializedName("value")
    val value: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("lvl1")
    val lv1: String,
    @SerializedName("lvl2")
    val lv2: String,
    @SerializedName("lvl3")
    val lv3: String,
    @SerializedName("lvl4")
    val lv4: String,
    @SerializedName("lvl5")
    val lv5: String,
    var coverThumbnail: String?
)
