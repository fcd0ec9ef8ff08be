/*
 * Carries the type, value and text of one search; all three are required.
 */
package com.naver.android.ndrive.model.search

data class SearchHistoryRequest(
    val searchType: String,
    val searchValue: String,
    val searchText: String,
)
