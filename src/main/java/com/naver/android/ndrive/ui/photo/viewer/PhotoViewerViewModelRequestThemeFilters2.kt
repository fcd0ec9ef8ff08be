package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.common.support.ResultWrapper

private suspend fun PhotoViewerViewModel.loadThemeFilters(themeKeys: List<String>) {
    val keys = themeKeys.joinToString(",")
    when (val wrapper = api.getFilters(
        filterGroups = arrayOf("theme"),
        themeKey = themeKeys,
        filterKeys = keys
    )) {
        is ResultWrapper.Success -> {
            // At most the first three filters are shown, whatever the server returns.
            themeFilters.value = wrapper.result.filterItems.take(3)
        }
        else -> {
            // Any failure clears the filters so stale ones from a previous photo are not shown.
            themeFilters.value = emptyList()
        }
    }
}
