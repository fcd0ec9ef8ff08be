/*
 * Requests theme-type filters for the given theme keys and publishes at most the first three. Any
 * failure publishes an empty list instead.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.common.support.ResultWrapper

internal suspend fun PhotoViewerViewModel.loadThemeFilters(themeKeys: List<String>) {
    when (val wrapper = api.getFilterList(arrayOf("theme"), themeKeys.toTypedArray())) {
        is ResultWrapper.Success -> {
            themeFilters.value = wrapper.result.filterItems.take(3)
        }
        else -> {
            themeFilters.value = emptyList()
        }
    }
}
