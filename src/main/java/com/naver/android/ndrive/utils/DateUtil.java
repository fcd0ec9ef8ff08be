/*
 * Builds display text for album, flashback and tour date ranges from yyyyMMdd strings, plus a
 * years-ago title and a today check. Each range method parses both ends with toDate and, when
 * DateUtils.isSameDay holds, shows a single date; otherwise it joins two dates with " ~ ". A null
 * or empty string on either side returns the placeholder ----.--.-- and nothing is parsed.
 */
package com.naver.android.ndrive.utils;

import android.content.Context;

import com.nhn.android.ndrive.R;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DateUtil {

    private static final String DATE_FORMAT_WITH_YEAR = "yyyy. M. d.";
    private static final String DATE_FORMAT_MONTH_DAY = "M. d.";

    /**
     * 앨범 현재 정보에 대한 날짜 데이터 처리
     *
     * @param startDateString 시작날짜 (yyyyMMdd)
     * @param endDateString 종료날짜 (yyyyMMdd)
     */
    public static String getAlbumDateText(final String startDateString, final String endDateString) {
        // StringUtils.isEmpty counts null as empty, so a null on either side also falls through to
        // the placeholder.
        if ((StringUtils.isEmpty(startDateString) == false) && (StringUtils.isEmpty(endDateString) == false)) {
            final Date start = DateTimeUtilsKt.toDate(startDateString, "yyyyMMdd");
            final Date end = DateTimeUtilsKt.toDate(endDateString, "yyyyMMdd");
            if (DateUtils.isSameDay(start, end)) {
                return DateTimeUtilsKt.toDateString(start);
            }
            return DateTimeUtilsKt.toDateString(start) + " ~ " + DateTimeUtilsKt.toDateString(end);
        }
        return "----.--.--";
    }

    /**
     * content description 처리시 출력되는 날짜
     * @param startDateString 시작날짜 (yyyyMMdd)
     * @param endDateString 종료날짜 (yyyyMMdd)
     */
    public static String getDateTextForAccessibility(final String startDateString, final String endDateString) {
        // Same flow as getAlbumDateText, but uses toLongDateString, the longer form meant for
        // content descriptions.
        if ((StringUtils.isEmpty(startDateString) == false) && (StringUtils.isEmpty(endDateString) == false)) {
            final Date start = DateTimeUtilsKt.toDate(startDateString, "yyyyMMdd");
            final Date end = DateTimeUtilsKt.toDate(endDateString, "yyyyMMdd");
            if (DateUtils.isSameDay(start, end)) {
                return DateTimeUtilsKt.toLongDateString(start);
            }
            return DateTimeUtilsKt.toLongDateString(start) + " ~ " + DateTimeUtilsKt.toLongDateString(end);
        }
        return "----.--.--";
    }


    public static String getFlashbackDateText(final String startDateString, final String endDateString) {
        if ((StringUtils.isEmpty(startDateString) == false) && (StringUtils.isEmpty(endDateString) == false)) {
            final Date start = DateTimeUtilsKt.toDate(startDateString, "yyyyMMdd");
            final Date end = DateTimeUtilsKt.toDate(endDateString, "yyyyMMdd");
            if (DateUtils.isSameDay(start, end)) {
                return DateTimeUtilsKt.toFormattedDateString(start, DATE_FORMAT_WITH_YEAR);
            }
            // When toYearString gives the same text for both ends, the end date uses the M. d.
            // pattern; e.g. 20230301 to 20230415 gives "2023. 3. 1. ~ 4. 15.", while 20231230 to
            // 20240102 keeps the year on both.
            if (DateTimeUtilsKt.toYearString(start).equals(DateTimeUtilsKt.toYearString(end))) {
                return DateTimeUtilsKt.toFormattedDateString(start, DATE_FORMAT_WITH_YEAR) + " ~ " + DateTimeUtilsKt.toFormattedDateString(end, DATE_FORMAT_MONTH_DAY);
            }
            return DateTimeUtilsKt.toFormattedDateString(start, DATE_FORMAT_WITH_YEAR) + " ~ " + DateTimeUtilsKt.toFormattedDateString(end, DATE_FORMAT_WITH_YEAR);
        }
        return "----.--.--";
    }

    public static String getTourTitleForEmptyCase(Context context, String startDateString, String endDateString) {
        if ((StringUtils.isEmpty(startDateString) == false) && (StringUtils.isEmpty(endDateString) == false)) {
            final Date start = DateTimeUtilsKt.toDate(startDateString, "yyyyMMdd");
            // Only the single-day case uses the tour string resource; a multi-day range falls back
            // to getAlbumDateText, which parses both strings again.
            if (DateUtils.isSameDay(start, DateTimeUtilsKt.toDate(endDateString, "yyyyMMdd"))) {
                return context.getString(R.string.moment_tour_empty_title_same_day,
                        DateTimeUtilsKt.toDateString(start));
            }
            return getAlbumDateText(startDateString, endDateString);
        }
        return "----.--.--";
    }

    /**
     * 플래시백 제목 처리
     *
     * @param startDate 날짜 (yyyyMMdd)
     */
    public static String getFlashbackTitle(Context context, String startDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Fills moment_title with the current year minus the first four characters of startDate;
        // e.g. 20190510 read in 2024 gives 5. A non-numeric prefix counts as 0, which gives the
        // current year itself, and a null or shorter-than-four string throws.
        return String.format(context.getResources().getString(R.string.moment_title), calendar.get(Calendar.YEAR) - NumberUtils.toInt(startDate.substring(0, 4), 0));
    }

    public static Boolean isToday(String dateString){
        if(StringUtils.isEmpty(dateString)){
            return Boolean.FALSE;
        }
        // DateUtils.isSameDay compares only the calendar day, so any time today counts as today.
        return DateUtils.isSameDay(DateTimeUtilsKt.toDate(dateString, "yyyyMMdd"), new Date(System.currentTimeMillis()));
    }
}
