/*
 * Holds a search-history reply as a flat list of entries.
 */
package com.naver.android.ndrive.model.search

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class SearchHistoriesResponse(
    val history: List<History>,
) : BaseNPhotoResult() {
    /**
     * Every field is nullable, so an entry may omit any value.
     */
    data class History(
        val searchHistoryId: Long?,
        val searchDateTime: String?,
        val searchType: String?,
        val searchValue: String?,
        val searchText: String?,
    )
}
