/*
 * Converts between epoch milliseconds, Date objects and strings in two fixed server formats or the
 * device's default display formats. Server strings are parsed through getDateFromNDrive or
 * getDateFromNPhoto into a Date, which the getDefault* methods then format with locale-aware
 * DateFormat styles. All parsing goes through parseDate, which logs failures and returns null.
 * Every method is static and builds a new formatter per call, so no formatter state is shared.
 */
package com.naver.android.ndrive.utils;

import com.naver.android.base.log.NLog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DateConverter {
    private static final String TAG = DateConverter.class.getSimpleName();

    /**
     * Pattern with a zone offset at the end, used both to parse and to produce NDrive timestamps.
     */
    public static final String NDRIVE_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    /**
     * Fourteen digits with no separators or zone, so values are read in the default time zone.
     */
    public static final String NPHOTO_DATE_TIME_FORMAT = "yyyyMMddHHmmss";

    public static String getDefaultDate(long milliseconds) {
        return getDefaultDate(new Date(milliseconds));
    }

    public static String getDefaultDate(Date date) {
        return DateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(date);
    }

    public static String getDefaultTime(Date date) {
        return DateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(date);
    }

    public static String getDefaultDateTime(long milliseconds) {
        return getDefaultDateTime(new Date(milliseconds));
    }

    public static String getDefaultDateTime(Date date) {
        return DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(date);
    }

    /**
     * The empty check matters because getDateFromNDrive returns the current time for empty input;
     * without it an empty field would show now instead of an empty string. A parse failure also
     * gives an empty string, since parseDate returns null.
     */
    public static String getDefaultDateFromNDrive(String ndriveDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(ndriveDateTime) == false) {
            Date date = getDateFromNDrive(ndriveDateTime);
            if (date != null) {
                dateStr = getDefaultDate(date);
            }
        }
        return dateStr;
    }

    public static String getDefaultTimeFromNDrive(String ndriveDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(ndriveDateTime) == false) {
            Date date = getDateFromNDrive(ndriveDateTime);
            if (date != null) {
                dateStr = getDefaultTime(date);
            }
        }
        return dateStr;
    }

    public static String getDefaultDateTimeFromNDrive(String ndriveDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(ndriveDateTime) == false) {
            Date date = getDateFromNDrive(ndriveDateTime);
            if (date != null) {
                dateStr = getDefaultDateTime(date);
            }
        }
        return dateStr;
    }

    /**
     * Same flow as the NDrive variants, but parsing with the NPhoto pattern and the Korean locale.
     */
    public static String getDefaultDateFromNPhoto(String nphotoDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(nphotoDateTime) == false) {
            Date date = getDateFromNPhoto(nphotoDateTime);
            if (date != null) {
                dateStr = getDefaultDate(date);
            }
        }
        return dateStr;
    }

    public static String getDefaultTimeFromNPhoto(String nphotoDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(nphotoDateTime) == false) {
            Date date = getDateFromNPhoto(nphotoDateTime);
            if (date != null) {
                dateStr = getDefaultTime(date);
            }
        }
        return dateStr;
    }

    public static String getDefaultDateTimeFromNPhoto(String nphotoDateTime) {
        String dateStr = "";
        if (StringUtils.isEmpty(nphotoDateTime) == false) {
            Date date = getDateFromNPhoto(nphotoDateTime);
            if (date != null) {
                dateStr = getDefaultDateTime(date);
            }
        }
        return dateStr;
    }

    /*
     * Convert <-> NDRIVE_DATE_TIME_FORMAT
     */

    public static String getNDriveDateTime(long milliseconds) {
        return getNDriveDateTime(new Date(milliseconds));
    }

    public static String getNDriveDateTime(Date date) {
        return getFormattedDate(date, NDRIVE_DATE_TIME_FORMAT);
    }

    /*
     * Convert <-> NPHOTO_DATE_TIME_FORMAT
     */

    public static String getNPhotoDateTime(long milliseconds) {
        return getNPhotoDateTime(new Date(milliseconds));
    }

    public static String getNPhotoDateTime(Date date) {
        return getFormattedDate(date, NPHOTO_DATE_TIME_FORMAT);
    }

    /*
     * Convert <-> Formatted String
     */

    public static String getFormattedDateTime(long milliseconds, String format) {
        return getFormattedDate(new Date(milliseconds), format);
    }

    public static String getFormattedDate(Date date, String format) {
        // Formats with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /*
     * Convert <-> Date
     */

    public static Date getDateFromNDrive(String ndriveDateTime) {
        // Empty input yields the current time rather than null; only a parse failure yields null.
        return StringUtils.isEmpty(ndriveDateTime) ? new Date()
                : parseDate(ndriveDateTime, null, NDRIVE_DATE_TIME_FORMAT);
    }

    public static Date getDateFromNPhoto(String nphotoDateTime) {
        return StringUtils.isEmpty(nphotoDateTime) ? new Date()
                : parseDate(nphotoDateTime, Locale.KOREA, NPHOTO_DATE_TIME_FORMAT);
    }

    public static Date parseDate(String value, String format) {
        return StringUtils.isEmpty(value) ? new Date() : parseDate(value, null, format);
    }

    /**
     * DateUtils.parseDate throws ParseException when the value does not fit the pattern; that case
     * is logged and null is returned, so callers must null-check. A null locale makes commons-lang
     * fall back to the system default locale.
     */
    public static Date parseDate(String value, Locale locale, String format) {
        Date date = null;
        if (StringUtils.isEmpty(value)) {
            date = new Date();
        } else {
            try {
                date = DateUtils.parseDate(value, locale, format);
            } catch (ParseException e) {
                NLog.e(TAG, "Date parse error. (%s)", value);
            }
        }
        return date;
    }


    /**
     * milliseconds를 시분표로 변환
     */
    public static String getMsToTime(final long ms) {
        // Integer division truncates at each step. For example, 3,725,000 ms gives 3725 s, 62 min
        // and 1 h, so hour 1, minute 2 and second 5 use the three-part form; 125,000 ms gives hour
        // 0 and prints 02:05.
        long allSec = ms / 1000;
        long allMinute = allSec / 60;
        long allHour = allMinute / 60;
        int hour = (int)allHour;
        int minute = (int)(allMinute % 60);
        int second = (int)(allSec%60);

        NumberFormat fHour = new DecimalFormat("");
        // Minutes and seconds are always padded to two digits.
        NumberFormat fMinute = new DecimalFormat("00");
        NumberFormat fSecond = new DecimalFormat("00");

        String rtn;

        // Under one hour the hour field is dropped. Hours are never wrapped at 24, so long
        // durations keep growing the first field.
        if (hour == 0) {
            rtn = String.format("%s:%s", fMinute.format(minute), fSecond.format(second));

        } else {
            rtn = String.format("%s:%s:%s", fHour.format(hour), fMinute.format(minute), fSecond.format(second));
        }

        return rtn;
    }
}
