/*
 * Wraps an UnnecessaryDetailFetcher in a SupportItemFetcher with the given scope, tags it with the
 * CLEANUP_UNNECESSARY_DETAIL item type when built, and exposes the wrapped fetcher's category
 * string.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.SupportItemFetcher
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import kotlinx.coroutines.CoroutineScope

class UnnecessaryDetailSupportItemFetcher(
    private val innerFetcher: UnnecessaryDetailFetcher,
    scope: CoroutineScope?
) : SupportItemFetcher<CleanupPhotoItem>(innerFetcher, scope) {

    init {
        setType(ItemFetchManager.ItemType.CLEANUP_UNNECESSARY_DETAIL)
    }

    fun getUnnecessaryType(): String = innerFetcher.unnecessaryType
}
