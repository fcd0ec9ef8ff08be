/*
 * Converts between Date values and the string forms used for drive and photo timestamps, plus the
 * year and year.month labels used to group auto uploads. Each method picks one pattern constant
 * and hands parsing or formatting to toDate or toFormattedDateString. Null or empty input to
 * either parse method returns the epoch, Date(0), instead of being parsed.
 */
package com.naver.android.ndrive.utils;

import java.util.Date;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DateTimeUtils {

    private static final String DRIVE_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    private static final String PHOTO_DATE_TIME_FORMAT = "yyyyMMddHHmmss";

    private static final String AUTO_UPLOAD_CATEGORISE_TIME_FORMAT_YEAR = "yyyy";
    private static final String AUTO_UPLOAD_CATEGORISE_TIME_FORMAT_YEAR_MONTH = "yyyy.MM";

    @NotNull
    public static final DateTimeUtils INSTANCE = new DateTimeUtils();

    private DateTimeUtils() {
    }

    @JvmStatic
    @NotNull
    public static final Date parseDriveString(@Nullable String s) {
        if (s == null || s.length() == 0) {
            return new Date(0L);
        }
        return DateTimeUtilsKt.toDate(s, DRIVE_DATE_TIME_FORMAT);
    }

    @JvmStatic
    @NotNull
    public static final Date parsePhotoString(@Nullable String s) {
        // The one-argument form always takes the branch that reads the string with a +0900 offset.
        return parsePhotoString(s, true);
    }

    @JvmStatic
    @NotNull
    public static final Date parsePhotoString(@Nullable String s, boolean bShowTimeZone) {
        if (s == null || s.length() == 0) {
            return new Date(0L);
        }
        // With bShowTimeZone, +0900 is appended and read through the zzz field, so 20240101120000
        // means noon at that offset; otherwise the zone-free pattern leaves the zone up to toDate.
        if (bShowTimeZone) {
            return DateTimeUtilsKt.toDate(s + "+0900", "yyyyMMddHHmmsszzz");
        }
        return DateTimeUtilsKt.toDate(s, PHOTO_DATE_TIME_FORMAT);
    }

    @JvmStatic
    @NotNull
    public static final String toDriveString(long time) {
        return DateTimeUtilsKt.toFormattedDateString(new Date(time), DRIVE_DATE_TIME_FORMAT);
    }

    @JvmStatic
    @NotNull
    public static final String toPhotoString(long time) {
        return DateTimeUtilsKt.toFormattedDateString(new Date(time), PHOTO_DATE_TIME_FORMAT);
    }

    @NotNull
    public static final String toAutoCategoryYYYY(long time) {
        return DateTimeUtilsKt.toFormattedDateString(new Date(time), AUTO_UPLOAD_CATEGORISE_TIME_FORMAT_YEAR);
    }

    @NotNull
    public static final String toAutoCategoryYYYYMM(long time) {
        return DateTimeUtilsKt.toFormattedDateString(new Date(time), AUTO_UPLOAD_CATEGORISE_TIME_FORMAT_YEAR_MONTH);
    }

}
