/*
 * Turns epoch-millisecond timestamps into date-header labels and compares two timestamps by
 * calendar day, using commons-lang DateUtils.isSameDay and the current system time.
 */
package com.naver.android.ndrive.ui.share.info.history

import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.toMonthDayString
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.naver.android.ndrive.utils.toYearString
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.time.DateUtils
import java.util.Calendar
import java.util.Date

class HistoryAndCommentDateUtils {

    companion object {

        private fun Long.isSameYear(): Boolean {
            return Date(this).toYearString() == Date(System.currentTimeMillis()).toYearString()
        }

        private fun Long.isToday(): Boolean {
            return DateUtils.isSameDay(Date(this), Date(System.currentTimeMillis()))
        }

        private fun Long.isYesterday(): Boolean {
            // Yesterday is found by subtracting one calendar day from now with Calendar, then
            // compared by day rather than by a fixed 24-hour window.
            return DateUtils.isSameDay(
                Date(this),
                Calendar.getInstance()
                    .run {
                        add(Calendar.DATE, -1)
                        Date(timeInMillis)
                    }
            )
        }

        fun getDateString(updateDate: Long): String {
            // Order matters: on the first day of a year, a timestamp from the last day of the
            // previous year is still labelled yesterday, because that check runs before the year
            // comparison that would otherwise pick the full date form.
            return when {
                updateDate.isToday() -> ResourceUtils.getString(R.string.folder_share_history_today)
                updateDate.isYesterday() -> ResourceUtils.getString(R.string.folder_share_history_yesterday)
                updateDate.isSameYear() -> Date(updateDate).toMonthDayString()
                else -> Date(updateDate).toYearMonthDayString()
            }
        }

        fun isSameDay(previousDay: Long?, currentDay: Long?): Boolean {
            // A null on either side counts as different days, which makes the adapter show a
            // header.
            return if (previousDay != null && currentDay != null) {
                DateUtils.isSameDay(
                    Date(previousDay),
                    Date(currentDay)
                )
            } else {
                false
            }
        }
    }
}
