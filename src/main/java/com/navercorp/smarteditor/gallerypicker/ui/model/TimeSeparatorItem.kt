/*
 * Gallery picker entry for a date that builds its two display strings once, at construction.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import com.navercorp.smarteditor.gallerypicker.ui.utils.TimeSeparatorManager
import java.util.Date

data class TimeSeparatorItem(val date: Date? = null) : GalleryPickerItem() {
    /**
     * Both strings are null when date is null, and each is formatted with a format chosen for that
     * date.
     */
    val readableTime = date?.let { TimeSeparatorManager.getSuitableDateFormat(it).format(date) }
    val fastScrollerReadableTime =
        date?.let { TimeSeparatorManager.getSuitableDateFormatForFastScroller(it).format(date) }
}
