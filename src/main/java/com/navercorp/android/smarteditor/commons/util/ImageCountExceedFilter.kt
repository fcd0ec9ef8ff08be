package com.navercorp.android.smarteditor.commons.util

/**
 * Keeps, in order, the items whose images still fit under the maximum on top of the current count;
 * an item that would go over is dropped, and later items may still fit.
 */
object ImageCountExceedFilter {
    fun <T : ImageContainer> filter(currentCount: Int, maxCount: Int, items: List<T>): List<T> {
        var count = currentCount
        return items.filter { item ->
            (count + item.imageCount <= maxCount).also { fits ->
                if (fits) count += item.imageCount
            }
        }
    }
}
