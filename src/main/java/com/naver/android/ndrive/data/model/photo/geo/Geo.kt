/*
 * Holds a country code, five level values and a value; only lv5 is non-null.
 */
package com.naver.android.ndrive.data.model.photo.geo

data class Geo(
    val countryCode: String?,
    val lv1: String?,
    val lv2: String?,
    val lv3: String?,
    val lv4: String?,
    val lv5: String,
    val value: String?
)
