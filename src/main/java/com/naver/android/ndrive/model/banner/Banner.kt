/*
 * Describes one banner as mapped by Gson, each property bound to its JSON key through
 * SerializedName, with localized text kept in BannerContent.
 */
package com.naver.android.ndrive.model.banner

import com.google.gson.annotations.SerializedName

/**
 * Property names width and height differ from their JSON keys bannerWidth and bannerHeight; width,
 * height and linkUrl are the only properties declared nullable.
 */
data class Banner(
    @SerializedName(value = "bannerNo")
    val bannerNo: Int,
    @SerializedName(value = "bannerType")
    val bannerType: String,
    @SerializedName(value = "contentType")
    val contentType: String,
    @SerializedName(value = "contents")
    val contents: BannerContent,
    @SerializedName(value = "paymentType")
    val paymentType: String,
    @SerializedName(value = "bannerWidth")
    val width: Long?,
    @SerializedName(value = "bannerHeight")
    val height: Long?,
    @SerializedName(value = "bgColor")
    val bgColor: String,
    @SerializedName(value = "fontColor")
    val fontColor: String,
    @SerializedName(value = "startDate")
    val startDate: Long,
    @SerializedName(value = "endDate")
    val endDate: Long,
    @SerializedName(value = "linkUrl")
    val linkUrl: String?,
    @SerializedName(value = "osType")
    val osType: String,
    @SerializedName(value = "appVersion")
    val appVersion: String,
)
