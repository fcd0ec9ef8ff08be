package com.navercorp.smarteditor.gallerypicker.ui.utils

import android.text.format.DateFormat
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.model.TimeSeparator
import com.navercorp.smarteditor.gallerypicker.utils.isThisYear
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Groups the gallery grid by day: a separator goes above the first item of each day, labelled with
 * that day (without the year for this year's days).
 */
internal object TimeSeparatorManager : SeparatorManager {

    /**
     * A separator for the day of [after] when it starts a new day (or the list); null between two
     * items of the same day and after the last item.
     */
    override fun getPotentialSeparator(before: MediaItem?, after: MediaItem?): GalleryPickerItem? {
        after ?: return null
        val afterDate = Date(timeOf(after))
        if (before != null && isSameDay(Date(timeOf(before)), afterDate)) {
            return null
        }
        return TimeSeparator(afterDate)
    }

    /** The date the media was taken, or its last change when it has none. */
    private fun timeOf(item: MediaItem): Long =
        item.date.taken.takeIf { it > 0L } ?: item.date.modified

    private fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private fun localizedFormat(skeleton: String): SimpleDateFormat {
        val locale = Locale.getDefault()
        return SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
    }

    /** The separator's label: the day with its weekday, and the year unless it is this year's. */
    fun getSuitableDateFormat(date: Date): SimpleDateFormat =
        if (isThisYear(date)) localizedFormat("MMMMdEEEE") else localizedFormat("yyyyMMMMdEEEE")

    /** The fast scroller's shorter label: the day without its weekday. */
    fun getSuitableDateFormatForFastScroller(date: Date): SimpleDateFormat =
        if (isThisYear(date)) localizedFormat("MMMd") else localizedFormat("yyyyMMMd")
}
