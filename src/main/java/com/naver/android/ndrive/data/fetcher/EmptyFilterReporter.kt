/*
 * Logs that the result was filtered out as empty, then ends the fetch through onFetchFinished.
 */
package com.naver.android.ndrive.data.fetcher

import timber.log.Timber

internal suspend fun BaseFetcher<*>.onEmptyFiltered() {
    Timber.d("KFetcher, onEmpty() called - filtered out")
    onFetchFinished()
}
