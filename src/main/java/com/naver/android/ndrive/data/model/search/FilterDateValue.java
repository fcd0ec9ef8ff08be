/*
 * Parcelable pair of long start and end values for a date filter, plus a static helper that
 * formats two Calendars as a range label. The Parcel constructor reads startDate then endDate, the
 * same order writeToParcel writes them.
 */
package com.naver.android.ndrive.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

@SuppressWarnings({"unused", "squid:S1319", "java:S1319"})
public class FilterDateValue implements Parcelable {


    public static final Parcelable.Creator<FilterDateValue> CREATOR = new Parcelable.Creator<FilterDateValue>() {
        @Override
        public FilterDateValue createFromParcel(Parcel in) {
            return new FilterDateValue(in);
        }

        @Override
        public FilterDateValue[] newArray(int size) {
            return new FilterDateValue[size];
        }
    };
    private long startDate;
    private long endDate;

    protected FilterDateValue(Parcel in) {
        this.startDate = in.readLong();
        this.endDate = in.readLong();
    }

    public FilterDateValue(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    // Builds "year.month.day~year.month.day" with no zero padding; Calendar.MONTH counts from 0,
    // hence the +1, so a start in month 0 on day 5 prints ".1.5" after its year. Both calendars
    // must be non-null, and they are not ordered or compared.
    public static final String getDateOutputText(Calendar startCalendar , Calendar endCalendar){
        StringBuilder sb = new StringBuilder();

        sb.append(startCalendar.get(Calendar.YEAR));
        sb.append(".");
        sb.append(startCalendar.get(Calendar.MONTH) + 1);
        sb.append(".");
        sb.append(startCalendar.get(Calendar.DAY_OF_MONTH));

        sb.append("~");

        sb.append(endCalendar.get(Calendar.YEAR));
        sb.append(".");
        sb.append(endCalendar.get(Calendar.MONTH) + 1);
        sb.append(".");
        sb.append(endCalendar.get(Calendar.DAY_OF_MONTH));

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
    }
}
