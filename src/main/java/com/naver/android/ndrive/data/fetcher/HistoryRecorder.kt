/*
 * Records a request's key in fetchRequestHistory, so HistoryFilterCollector drops later requests
 * with that key.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest

internal suspend fun BaseFetcher.recordHistory(request: FetchRequest) {
    fetchRequestHistory.add(request.key)
}
