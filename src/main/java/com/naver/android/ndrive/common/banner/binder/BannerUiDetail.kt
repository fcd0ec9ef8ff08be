/*
 * Bundles the view, slot type, chosen banner and click callback so BannerUiBinder's handlers share
 * one binding's context.
 */
package com.naver.android.ndrive.common.banner.binder

import android.view.ViewGroup
import com.naver.android.ndrive.model.banner.Banner
import com.naver.android.ndrive.model.banner.BannerType

data class BannerUiDetail(
    val bannerView: ViewGroup,
    val bannerType: BannerType,
    val banner: Banner,
    val bannerClickListener: (Banner) -> Unit
)
