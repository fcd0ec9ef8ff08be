/*
 * Date header row in the gallery grid that formats its own dateTaken both as the section title and
 * as the fast scroller label. Dates in the current year use a yearless pattern, and other years
 * use the locale's full date. Every call goes through the lazily cached Date.
 */
package com.navercorp.smarteditor.gallerypicker.model

import androidx.annotation.Keep
import com.navercorp.smarteditor.gallerypicker.utils.getDayOfTheWeeklessPattern
import com.navercorp.smarteditor.gallerypicker.utils.getYearlessPattern
import com.navercorp.smarteditor.gallerypicker.utils.isThisYear
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class GalleryTimeHeaderViewItem(
    mimeType: String
) : GalleryHeaderViewItem(mimeType) {
    override val viewType get() = ViewType.HEADER_TIME

    /**
     * Cached on first use and never refreshed, so dateTaken must be set before either header
     * string is requested.
     */
    private var headerDate: Date? = null

    // Created on first use from dateTaken
    private fun getHeaderDate(): Date {
        if (headerDate == null) {
            headerDate = Date(dateTaken)
        }
        return headerDate!!
    }

    override fun getCurrentHeaderString(): String {
        return if (isThisYear(getHeaderDate())) {
            try {
                SimpleDateFormat(
                    getYearlessPattern(DateFormat.FULL),
                    Locale.getDefault()
                ).format(getHeaderDate())
            } catch (e: Exception) {
                // SimpleDateFormat throws on a pattern it rejects, so the locale's full date, with
                // the year, is used instead.
                DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
                    .format(getHeaderDate())
            }
        } else {
            DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
                .format(getHeaderDate())
        }
    }

    override fun getCurrentHeaderStringForFastScroller(): String {
        return if (isThisYear(getHeaderDate())) {
            try {
                // Strips the day-of-week letters together with any spaces before them and any
                // punctuation after them, e.g. EEEE, MMMM d becomes MMMM d.
                SimpleDateFormat(
                    getYearlessPattern(DateFormat.FULL)
                        .replace("\\s*[Ee]+[^A-Za-z]*".toRegex(), ""),
                    Locale.getDefault()
                ).format(getHeaderDate())
            } catch (e: Exception) {
                SimpleDateFormat(
                    getDayOfTheWeeklessPattern(DateFormat.FULL),
                    Locale.getDefault()
                ).format(getHeaderDate())
            }
        } else {
            SimpleDateFormat(
                getDayOfTheWeeklessPattern(DateFormat.FULL),
                Locale.getDefault()
            ).format(getHeaderDate())
        }
    }
}
