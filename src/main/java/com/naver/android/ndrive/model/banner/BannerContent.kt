/*
 * Holds one banner text per locale, read by Gson from keys like ko_KR and zh_TW, and exposes the
 * text for the device locale through content.
 */
package com.naver.android.ndrive.model.banner

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.common.support.utils.LocaleUtils

data class BannerContent(
    @SerializedName(value = "ko_KR")
    val koContent: String,

    @SerializedName(value = "en_US")
    val enContent: String,

    @SerializedName(value = "ja_JP")
    val jpContent: String,

    @SerializedName(value = "zh_CN")
    val chContent: String,

    @SerializedName(value = "zh_TW")
    val twContent: String,
) {
    // Picks the text for the current locale, falling back to English
    val content: String
        get() = when {
            // The when takes the first true branch, so if several LocaleUtils checks match, the
            // earlier one decides.
            LocaleUtils.isKorean() -> koContent
            LocaleUtils.isEnglish() -> enContent
            LocaleUtils.isSimplifiedChinese() -> chContent
            LocaleUtils.isJapanese() -> jpContent
            LocaleUtils.isTraditionalChinese() -> twContent
            else -> enContent
        }
}
