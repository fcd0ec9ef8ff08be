/*
 * Pages through the photos of one unnecessary-photo category from PhotoCleanupRepository using
 * BaseFetcher's paging, in the order held by order. On the first successful page it records the
 * server's total count and marks every index checked. Where no photo is loaded yet, it inserts an
 * empty placeholder item, so the whole category starts selected. getInstance shares one instance
 * through FetcherStore and replaces it when the stored one was made for a different category.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.data.fetcher.FetcherStore
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.repository.PhotoCleanupRepository

class UnnecessaryDetailFetcher constructor(
    val unnecessaryType: String
) : BaseFetcher<CleanupPhotoItem>() {
    val repository = PhotoCleanupRepository()

    var order: SortOrderType = SortOrderType.DESC

    override suspend fun fetchItems(takeFrom: Int): List<CleanupPhotoItem>? {
        return when (val result = repository.getUnnecessaryList(takeFrom, itemsPerRequestCount(), order.tag, unnecessaryType)) {
            is ResultWrapper.Success -> {
                // A negative itemCount means the total is not known yet, so this runs on the first
                // successful page; with totalCount 3, indices 0, 1 and 2 are filled and checked.
                if (itemCount < 0) {
                    setItemCountAndNotify(result.result.resultvalue.totalCount)

                    // 세부사진을 모두 자동 선택한다.
                    // 빈 객체로 넣고 checked 값만 true 로 넣어준다.
                    for(index in 0..<result.result.resultvalue.totalCount) {
                        // Loaded items are kept; only empty slots get a placeholder.
                        if (getItem(index) == null) {
                            addFetchedItem(index, getEmptyItem())
                        }

                        setChecked(index, true)
                    }
                }

                result.result.resultvalue.fileList
            }
            else -> {
                handleFetchError(result)
                null
            }

        }
    }

    override suspend fun fetchCount() {
        // no-op
    }

    override fun addPhotoItem(index: Int, item: CleanupPhotoItem) {
        photoItems.put(index, ViewerModel.from(item))
    }

    override fun getEmptyItem(): CleanupPhotoItem {
        return CleanupPhotoItem()
    }

    companion object {

        fun getInstance(unnecessaryType: String): UnnecessaryDetailFetcher {
            // A stored fetcher for another unnecessaryType is not reused; a new one is stored in
            // its place.
            return FetcherStore.getInstance(FetcherStore.Type.CLEANUP_UNNECESSARY_DETAIL) { create(unnecessaryType) }.let {
                @Suppress("UNCHECKED_CAST")
                (it as UnnecessaryDetailFetcher).takeIf { it.unnecessaryType == unnecessaryType } ?: UnnecessaryDetailFetcher(unnecessaryType).also { newFetcher ->
                    FetcherStore.putInstance(FetcherStore.Type.CLEANUP_UNNECESSARY_DETAIL, newFetcher)
                }
            }
        }

        private fun create(unnecessaryType: String): BaseFetcher<CleanupPhotoItem> {
            return UnnecessaryDetailFetcher(unnecessaryType)
        }
    }

}
