/*
 * Holds one search-history entry with the same fields as a list entry, every one nullable.
 */
package com.naver.android.ndrive.model.search

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class SearchHistoryResponse(
    val searchHistoryId: Long?,
    val searchDateTime: String?,
    val searchType: String?,
    val searchValue: String?,
    val searchText: String?,
) : BaseNPhotoResult() {
}
