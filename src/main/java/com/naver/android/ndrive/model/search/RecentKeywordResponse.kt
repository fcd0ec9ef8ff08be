/*
 * Holds a recent-keyword reply: a wrapper object with a list of entries, each nesting one filter.
 */
package com.naver.android.ndrive.model.search

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class RecentKeywordResponse(
    val resultvalue: ResultValue,
) : BaseNPhotoResult() {
    data class ResultValue(
        val history: List<History>,
    ) {
    }
    data class History(
        val idx: Long,
        val date: String,
        val filter: Filter,
    )
    /**
     * All fields are non-null, so each filter carries all three values.
     */
    data class Filter(
        val type: String,
        val value: String,
        val description: String,
    )
}
