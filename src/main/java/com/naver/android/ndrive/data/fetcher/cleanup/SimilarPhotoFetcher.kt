/*
 * Loads similar-photo albums in pages of 50 with the chosen sort type and tracks which photos
 * inside each album are checked. Check states live in checkedMap, keyed by albumId. The
 * position-based methods first resolve a position to its album, then read or change that album's
 * set. Each fetch reseeds the states for the albums it returns.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import androidx.annotation.StringDef
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem
import com.naver.android.ndrive.repository.PhotoCleanupRepository

class SimilarPhotoFetcher : BaseFetcher<SimilarPhotoAlbumItem>() {

    val repository = PhotoCleanupRepository(DefaultDispatcher.INSTANCE)

    @SortType
    private var similarSortType = SORT_DATE
    /**
     * Keyed by albumId rather than by position, in insertion order; each set holds the indices of
     * checked photos within an album.
     */
    private val checkedMap = LinkedHashMap<String, HashSet<Int>>()

    override suspend fun fetchCount() {
        // itemCount를 가져오는 API가 없으므로, fetchList에서 itemCount를 갱신한다.
    }

    override suspend fun fetchItems(offset: Int): List<SimilarPhotoAlbumItem>? {
        val result = repository.getSimilarPhotoList(offset, itemsPerRequestCount(), similarSortType)
        return when (result) {
            is ResultWrapper.Success -> {
                val albumList = result.result.resultvalue.albumList!!
                albumList.forEach {
                    val albumId = it.albumId
                    val set = HashSet<Int>()

                    // 0번째(대표사진)를 제외한 나머지 사진을 체크 상태로 둔다
                    set.addAll(1 until it.imageList.size)

                    // Overwrites any earlier set for the same album, so refetching an album
                    // restores its default checks.
                    checkedMap[albumId] = set
                }
                setItemCountAndNotify(result.result.resultvalue.totalCount)
                // An empty page yields null rather than an empty list.
                albumList.ifEmpty { null }
            }
            else -> {
                handleFetchError(result)
                null
            }
        }
    }

    fun setSortType(@SortType sortType: String) {
        // Only stores the value; it takes effect on later fetches.
        this.similarSortType = sortType
    }

    @SortType
    fun getSortType(): String {
        return similarSortType
    }

    fun setCheckChild(parentPosition: Int, childPosition: Int, checked: Boolean) {
        if (checked) {
            getCheckedSet(parentPosition).add(childPosition)
        } else {
            getCheckedSet(parentPosition).remove(childPosition)
        }
    }

    fun isChecked(parentPosition: Int, childPosition: Int): Boolean {
        return getCheckedSet(parentPosition).contains(childPosition)
    }

    /**
     * Returns a new empty set, not held in checkedMap, when the position has no item or its album
     * has no entry.
     */
    fun getCheckedSet(parentPosition: Int): HashSet<Int> {
        return getItem(parentPosition)?.albumId?.let {
            checkedMap[it]
        } ?: HashSet<Int>()
    }

    fun clearChildCheckedItems(parentPosition: Int) {
        getItem(parentPosition)?.albumId?.let {
            checkedMap[it]?.clear()
        }
    }

    fun getUncheckedChildCount(): Int {
        var checkedCount = 0
        items.forEach {
            it?.let {
                // An album without an entry counts as 1; otherwise its count is fileCount minus
                // checked photos, so fileCount 5 with 4 checked gives 1.
                checkedCount += if (checkedMap[it.albumId] == null) {
                    1
                } else {
                    it.fileCount - checkedMap[it.albumId]!!.size
                }
            }
        }
        // Each album not yet loaded adds 1, so itemCount 10 with 7 loaded adds 3.
        return checkedCount + (itemCount - items.size)
    }

    companion object {
        const val SORT_DATE = "T"
        const val SORT_COUNT = "L"

        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(SORT_DATE, SORT_COUNT)
        annotation class SortType
    }

    override fun itemsPerRequestCount(): Int {
        return 50
    }
}
