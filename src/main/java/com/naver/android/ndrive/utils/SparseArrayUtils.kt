/*
 * Finds a value in a SparseArray by predicate.
 */
package com.naver.android.ndrive.utils

import android.util.SparseArray

/**
 * SparseArray 를 활용하여 구현
 */
object SparseArrayUtils {

    /**
     * Scans positions in order and returns the first matching position, not its key. Returns -1
     * when nothing matches or the array is empty.
     */
    @JvmStatic
    fun <T> indexOfValue(sparseArray: SparseArray<T>, predicate: (item: T) -> Boolean): Int {
        for (i in 0 until sparseArray.size()) {
            if (predicate(sparseArray.valueAt(i))) {
                return i
            }
        }
        return -1
    }
}
