package com.naver.android.ndrive.utils

/**
 * Count labels with a ceiling: the ceiling text ("999+") names the largest count that is shown as
 * is, so 1000 reads "999+" while 999 reads "999".
 */
object NumeralUtils {

    @JvmStatic
    fun getMaxCount(count: Long, maxCountText: String): String {
        val max = maxCountText.filter { it.isDigit() }.toLongOrNull() ?: return count.toString()
        return if (count > max) maxCountText else count.toString()
    }

    @JvmStatic
    fun getMaxCount(count: Int, maxCountText: String): String = getMaxCount(count.toLong(), maxCountText)
}
