/*
 * Tracks checked items in a list so their order matches the order in which they were checked.
 * setCheckItem is the single place that adds or removes entries, and it ignores null items.
 */
package com.naver.android.ndrive.ui.common

import androidx.core.util.valueIterator
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher

/**
 * Keeps checked items in the order they were checked.
 */
class KeepCheckOrderListManager<E> {
    val checkItemList = arrayListOf<E>()

    fun clear() {
        checkItemList.clear()
    }

    fun count() = checkItemList.size

    fun isAllChecked(itemCount: Int) = count() == itemCount

    fun isCheckItem(item: E?) = checkItemList.contains(item)

    fun setAllCheckItem(fetcher: BaseItemFetcher<E>) {
        fetcher.getCheckedItems().valueIterator().forEach {
            setCheckItem(it, true)
        }
    }

    fun setCheckItem(item: E?, isCheck: Boolean) {
        if (item == null) return
        // Re-checking an item keeps its first position, and unchecking an absent item does
        // nothing.
        if (isCheck && isCheckItem(item).not()) {
            checkItemList.add(item)
        } else if (isCheck.not() && isCheckItem(item)) {
            checkItemList.remove(item)
        }
    }

    fun toggleCheckItem(item: E?) {
        setCheckItem(item, isCheckItem(item).not())
    }
}
