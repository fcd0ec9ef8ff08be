package com.naver.android.ndrive.data.model

import android.util.SparseArray

/**
 * Turns the items of the app's lists (photos, album items, search results, music, device media
 * ...) into PropStat, the file model that the file actions take, through ModelConverter.
 */
object PropStatConverter {

    /** The item as a PropStat; null for null or an item of a kind ModelConverter doesn't know. */
    @JvmStatic
    fun toPropStat(item: Any?): PropStat? = ModelConverter.toPropStat(item)

    /** Each item of the list as a PropStat, in order; items that can't be converted are left out. */
    @JvmStatic
    fun toPropStats(items: List<*>?): List<PropStat> = items.orEmpty().mapNotNull { toPropStat(it) }

    /** Each item of the array as a PropStat under the same key; items that can't be converted are left out. */
    @JvmStatic
    fun toPropStats(items: SparseArray<*>?): SparseArray<PropStat> {
        val propStats = SparseArray<PropStat>()
        if (items == null) return propStats
        for (i in 0 until items.size()) {
            toPropStat(items.valueAt(i))?.let { propStats.put(items.keyAt(i), it) }
        }
        return propStats
    }
}
