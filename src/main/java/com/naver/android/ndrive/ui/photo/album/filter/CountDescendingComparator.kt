/*
 * Sorts filter items by count, largest first; swapping the arguments makes 9 precede 4.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.model.search.FilterItem

class CountDescendingComparator<T : FilterItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(b.count, a.count)
    }
}
