/*
 * Requests filter recommendations for several keys in one call, sending them comma-joined with a
 * KO or EN locale.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.common.support.utils.LocaleUtils
import com.naver.android.ndrive.model.search.FilterRecommendResponse

suspend fun getFilterRecommend(
    keys: Array<String>,
    repository: PhotoCommonRepository
): FilterRecommendResponse {
    // For example, ["a","b"] becomes "a,b".
    val keysParam = keys.joinToString(",")
    // Any non-Korean locale falls back to English.
    val localeCode = if (LocaleUtils.isKorean()) "KO" else "EN"

    return repository.api.getFilterRecommend(
        keys = keysParam,
        locale = localeCode
    )
}
