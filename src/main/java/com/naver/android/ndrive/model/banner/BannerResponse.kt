/*
 * Wraps the banner payload that Gson reads from the result key, which may be null.
 */
package com.naver.android.ndrive.model.banner

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseCloudApiResult

data class BannerResponse(
    @SerializedName("result")
    val bannerInfo: BannerInfo?
) : BaseCloudApiResult()
