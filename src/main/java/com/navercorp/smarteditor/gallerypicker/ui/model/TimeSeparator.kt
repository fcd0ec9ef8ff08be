/*
 * Represents a date-boundary item in the picker list, holding preformatted date labels for the
 * list and for the fast scroller.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import com.navercorp.smarteditor.gallerypicker.ui.utils.TimeSeparatorManager
import java.util.Date

data class TimeSeparator(
    val date: Date? = null
) : GalleryPickerItem {
    /**
     * Both labels are computed once, when the object is built, and stay null when date is null.
     */
    val readableTime: String? = date?.let {
        TimeSeparatorManager.getSuitableDateFormat(it).format(it)
    }

    val fastScrollerReadableTime = date?.let {
        TimeSeparatorManager.getSuitableDateFormatForFastScroller(it).format(it)
    }
}
