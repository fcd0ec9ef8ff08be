/*
 * Holds the terms and policy URLs that screens load. Most are built at object initialization by
 * appending a relative path to one fixed base address. Two are fixed absolute URLs on other hosts.
 */
package com.naver.android.ndrive.ui.agreement

import android.net.Uri
import kotlin.jvm.JvmField

/**
 * 각종 약관 URL resource
 */
object TermsUrls {
    // 개인정보취급방침
    val PRIVACY_POLICY : String = buildUrl("mobile/about/terms/privacy/policy")

    // 개인정보취급방침
    const val NAVER_PRIVACY_POLICY : String = "https://id.portal.example/mobile/user/help/termAgree?m=viewTermAgree3"

    // 서비스 이용약관
    @JvmField
    val NAVER_TERMS = buildUrl("mobile/about/terms/service")
    /**
     * Keeps the query string inside the path text, which buildUrl appends as-is.
     */
    @JvmField
    val NAVER_LOCATION_TERMS = buildUrl("mobile/about/terms/location?free=true")
    @JvmField
    val NAVER_PERSONAL_TERMS = buildUrl("mobile/about/terms/privacy")
    @JvmField
    val NAVER_TO_CLOUD_TERMS = buildUrl("mobile/about/terms/privacy/ntoc")
    @JvmField
    val CLOUD_TO_NAVER_TERMS = buildUrl("mobile/about/terms/privacy/cton")

    // 위치기반서비스 이용약관
    @JvmField
    val LOCATION_TERMS = buildUrl("mobile/about/terms/location")

    // 개인정보 수집 및 이용동의
    @JvmField
    val PRIVACY_TERMS = buildUrl("mobile/about/terms/privacy/agreement")

    // 선물 서비스 이용약관
    @JvmField
    val GIFT_TERMS = buildUrl("mobile/about/terms/gift")

    // 결제서비스 이용약관
    @JvmField
    val PAYMENT_TERMS = buildUrl("mobile/about/terms/payservice")

    /**
     * Absolute URL on another host, not built from baseUri.
     */
    const val NAVER_LOCATION_POLICY : String = "https://policy.portal.example/policy-mobile/term.html?type=3"

    // 공유 약관
    val SHARE_AGREE_TERMS : String = buildUrl("mobile/about/shareTerm")

    // 오퍼월 약관
    val NBT_AGREE_TERMS : String = buildUrl("mobile/about/offerwall/agreement")

    /**
     * A getter with no backing field, so it parses afresh on each call. This means the vals
     * declared above it can use it during initialization.
     */
    private val baseUri: Uri
        get() = Uri.parse("https://m.storage.example")

    private fun buildUrl(path: String) = Uri.withAppendedPath(baseUri, path).toString()
}
