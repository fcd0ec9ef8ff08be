/*
 * Holds the drawer's top and bottom banner lists, read by Gson from the AGT and AGB keys.
 */
package com.naver.android.ndrive.model.banner

import com.google.gson.annotations.SerializedName

data class BannerInfo(
    @SerializedName("AGT")
    val drawerTopBanners: List<Banner> = mutableListOf(),
    @SerializedName("AGB")
    val drawerBottomBanners: List<Banner> = mutableListOf()
)
