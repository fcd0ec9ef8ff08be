/*
 * Gives the current time as a Date, or that time shifted by whole calendar years.
 */
package com.navercorp.nid.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static Date getCurrentDate() {
        long currentTime = System.currentTimeMillis();
        return new Date(currentTime);
    }

    public static Date getDateAfterYears(int years) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(getCurrentDate());
        // Negative years move back; a leap day landing in a non-leap year becomes the last day of
        // February.
        cal.add(Calendar.YEAR, years);
        return cal.getTime();
    }
}
