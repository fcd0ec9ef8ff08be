/*
 * Turns Date values and epoch milliseconds into locale-dependent text, and turns strings back into
 * dates. Each Long overload wraps its value in a Date and calls the matching Date extension, so
 * both forms give the same output. Styles come either from java.text.DateFormat with the default
 * locale, or from Android DateUtils with the application context. The locale is read on every
 * call. Parsing never throws: a failed parse gives epoch zero.
 */
package com.naver.android.ndrive.utils

import android.text.format.DateUtils
import com.naver.android.ndrive.NaverNDriveApplication
import org.apache.commons.lang3.time.DurationFormatUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toDateString(): String {
    // MEDIUM date style, with no time part. A new formatter is built per call, so a locale change
    // shows up at once.
    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(this)
}

fun Date.toDateStringWithDay(): String {
    // Short weekday plus date with short month. It needs the application context to be set before
    // the first call.
    return DateUtils.formatDateTime(
        NaverNDriveApplication.context,
        time,
        DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
    )
}

fun toDateString(time: Long): String {
    return Date(time).toDateString()
}

fun Date.toDateTimeString(): String {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(this)
}

fun Date.toFormattedDateString(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun Date.toTimeString(): String {
    return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(this)
}

fun Date.toYearMonthDayString(): String {
    return DateUtils.formatDateTime(NaverNDriveApplication.context, time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
}

fun Date.toYearMonthString(): String {
    // FORMAT_NO_MONTH_DAY drops the day, leaving only month and year.
    return DateUtils.formatDateTime(NaverNDriveApplication.context, time, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
}

fun Date.toYearString(): String {
    // Only the four-digit year pattern; for example, a time in 2020 gives "2020" in any locale
    // with Western digits.
    return SimpleDateFormat("yyyy", Locale.getDefault()).format(this)
}

fun toDateTimeString(time: Long): String {
    return Date(time).toDateTimeString()
}

fun toFormattedDateString(time: Long, format: String): String {
    return Date(time).toFormattedDateString(format)
}

fun toTimeString(time: Long): String {
    return Date(time).toTimeString()
}

fun toYearString(time: Long): String {
    return Date(time).toYearString()
}

fun String.toDate(format: String, locale: Locale): Date =
        try {
            // parse may return null or throw on text that doesn't match. Both cases give Date(0),
            // so a result equal to the epoch can't be told apart from a failed parse.
            SimpleDateFormat(format, locale).parse(this) ?: Date(0)
        } catch (e: Exception) {
            Date(0)
        }

/**
 * Parses with the device's default locale, so month or weekday names must be in that language.
 */
fun String.toDate(format: String): Date = this.toDate(format, Locale.getDefault())

fun toDateStringWithDay(time: Long): String {
    return Date(time).toDateStringWithDay()
}

fun toYearMonthDayString(time: Long): String {
    return Date(time).toYearMonthDayString()
}

fun toYearMonthString(time: Long): String {
    return Date(time).toYearMonthString()
}

fun String.parseDateTime(): Long {
    // Uses the same MEDIUM/SHORT pattern as toDateTimeString, so that function's output parses
    // back, but only to the minute, since SHORT time has no seconds. Any failure gives 0L.
    return runCatching { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).parse(this).time }.getOrDefault(0L)
}

fun toDurationTimeString(value: Long): String {
    // Negative durations are clamped to zero before formatting.
    val time = value.coerceAtLeast(0)
    // Hours appear only when the time is strictly above one hour. Without an hour token, minutes
    // keep counting past 59. Examples: 90,000 gives "01:30"; exactly 3,600,000 gives "60:00";
    // 3,600,001 gives "01:00:00".
    val hours = if (time > 60 * 60 * 1000L) "HH:mm:ss" else "mm:ss"
    return DurationFormatUtils.formatDuration(time, hours)
}

fun Date.toLongDateString(): String {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(this)
}

fun toLongDateTimeString(time: Long): String {
    // The Long goes straight to DateFormat.format(Object), which reads a Number as epoch
    // milliseconds, so no Date wrapper is needed here.
    return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault()).format(time)
}

fun Date.toMonthDayString(): String {
    return DateUtils.formatDateTime(NaverNDriveApplication.context, time, DateUtils.FORMAT_SHOW_DATE)
}

fun Date.toYearMonthShortString(): String {
    // Matches only the exact Korea locale. Only that locale gets the numeric year-month form;
    // every other locale gets an abbreviated month name with the year.
    return if (Locale.getDefault() == Locale.KOREA) {
        DateUtils.formatDateTime(
            NaverNDriveApplication.context,
            time,
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
    } else {
        DateUtils.formatDateTime(
            NaverNDriveApplication.context,
            time,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
    }
}
