/*
 * Marks a load as started by raising loadingCounter and then emitting RUNNING on loadStateFlow.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.LoadState

internal suspend fun BaseFetcher.startLoading() {
    loadingCounter.incrementAndGet()
    loadStateFlow.emit(LoadState.RUNNING)
}
