/*
 * Pages trashed items from the trash repository, always sorted by delete time descending, and
 * tracks which items are checked. Check state is kept in two places that must agree: the
 * checkedItems map keyed by hashKey and each item's isChecked flag. getInstance resets the shared
 * fetcher whenever its sort has been changed, so cached pages always follow the forced order. Each
 * fetched page re-applies earlier checks, so a selection survives refetching, and the item count
 * comes from the page response's totalCount.
 */
package com.naver.android.ndrive.data.fetcher

import android.content.Context

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.waste.ListWasteResponse
import com.naver.android.ndrive.repository.ApiTrashRepository

class TrashFetcher : BaseFetcher<ListWasteResponse.WasteItem>() {

    companion object {
        /**
         * Returns the shared trash fetcher; if another sort was set, it restores DeleteDesc and
         * calls reset() so pages loaded in the other order are dropped.
         */
        fun getInstance(context: Context): TrashFetcher {
            val fetcher = FetcherStore.getInstance(context, FetcherStore.Type.TRASH) as TrashFetcher
            if (fetcher.sortType != FetchConstants.SortType.DeleteDesc) {
                fetcher.sortType = FetchConstants.SortType.DeleteDesc
                fetcher.reset()
            }
            return fetcher
        }
    }

    init {
        // New instances start with DeleteDesc, so getInstance does not need to reset them.
        sortType = FetchConstants.SortType.DeleteDesc
    }

    val repository = ApiTrashRepository()

    override fun checkAll() {
        // Checks every loaded item in both the map and the item flag; positions not loaded yet
        // (null) are skipped.
        for (item in items) {
            if (item != null) {
                checkedItems.put(item.hashKey, item)
                item.isChecked = true
            }
        }
    }

    override fun clearCheckedItems() {
        super.clearCheckedItems()
        // After the base clear, the flag on each loaded item is cleared too, so flag and map stay
        // in step.
        for (item in items) {
            if (item != null) {
                item.isChecked = false
            }
        }
    }

    override suspend fun fetchItems(start: Int): List<ListWasteResponse.WasteItem>? {
        // Maps the current sort to the server's sort key and requests one page starting at start.
        val sortKey = DriveConstants.Sort.convert(getSort())
        val wrapper = repository.getList(
            sortKey, getOrder(), start, itemsPerRequestCount()
        )
        if (wrapper is ResultWrapper.Success) {
            val list = wrapper.result.result.list
            if (list.isNullOrEmpty()) {
                // An empty page fixes the count at start; for example, if start is 60 and nothing
                // comes back, the count becomes 60 and null is returned.
                setItemCountAndNotify(start)
                return null
            }
            // 이전에 체크된 항목이면 체크 상태를 true로 변경 후 전달
            wrapper.result.result.list.forEach {
                // Items already in checkedItems come back checked, so a selection made before a
                // refetch stays visible.
                if (checkedItems.indexOfKey(it.hashKey) >= 0) {
                    it.isChecked = true
                }
            }
            // The response's totalCount sets the count, which is why fetchCount is empty.
            setItemCountAndNotify(wrapper.result.result.totalCount.toInt())
            return wrapper.result.result.list
        } else {
            handleFetchError(wrapper)
        }
        return null
    }

    override fun isChecked(position: Int): Boolean {
        // A position that has not been loaded reports unchecked.
        val item = getItem(position) ?: return false
        return checkedItems.indexOfKey(item.hashKey) >= 0
    }

    override fun setChecked(position: Int, isChecked: Boolean): Boolean {
        // Updates the item flag and checkedItems together; returns the requested state, or false
        // if no item is loaded at that position.
        val item = getItem(position) ?: return false
        item.isChecked = isChecked
        if (isChecked) {
            checkedItems.put(item.hashKey, item)
        } else {
            checkedItems.remove(item.hashKey)
        }
        return isChecked
    }

    // 삭제된 항목 목록은 count 별도 요청 하지 않음
    override suspend fun fetchCount() {
    }
}
