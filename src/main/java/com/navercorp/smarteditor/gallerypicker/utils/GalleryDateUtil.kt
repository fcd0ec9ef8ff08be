/*
 * Builds the default locale's date pattern for a format style with the weekday or the year
 * removed, and compares the calendar years of dates in the default time zone.
 */
package com.navercorp.smarteditor.gallerypicker.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val DayOfWeekLessRegex = "\\s*[Ee]+[^A-Za-z]*"

/**
 * The regex removes each run of E letters together with any spaces before it and the non-letters
 * after it, so "EEEE, MMMM d, y" becomes "MMMM d, y".
 */
fun getDayOfTheWeeklessPattern(dateFormatStyle: Int): String {
    return (DateFormat.getDateInstance(dateFormatStyle, Locale.getDefault()) as SimpleDateFormat)
        .toLocalizedPattern()
        .replace(
            Regex(DayOfWeekLessRegex),
            ""
        )
}

/**
 * Removes the year letters and the separators on both sides of them, so "MMM d, y" becomes "MMM
 * d".
 */
fun getYearlessPattern(dateFormatStyle: Int): String {
    return (DateFormat.getDateInstance(dateFormatStyle, Locale.getDefault()) as SimpleDateFormat)
        .toLocalizedPattern()
        .replace(
            Regex("[^A-Za-z]*[Yy]+[^A-Za-z]*"),
            ""
        )
}

fun isSameYear(date1: Date, date2: Date): Boolean {
    return Calendar.getInstance()
        .apply { time = date1 }
        .let { return@let it[Calendar.YEAR] } == Calendar.getInstance()
        .apply { time = date2 }
        .let { return@let it[Calendar.YEAR] }
}

fun isThisYear(date: Date): Boolean {
    return isSameYear(Calendar.getInstance().time, date)
}
