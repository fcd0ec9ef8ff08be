/*
 * Holds one selectable filter: its display text and a value of one of three kinds, chosen by which
 * constructor is used. It writes itself to a Parcel in a fixed field order, and the protected
 * constructor reads that order back.
 */
package com.naver.android.ndrive.data.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.data.model.search.FilterDateValue;

public class Filter implements Parcelable {
    private Long     longValue;
    private String   stringValue;
    private String   outputText;
    private FilterDateValue dateThemeValue;

    public Filter(long value, String outputText) {
        this.longValue = value;

        this.outputText = outputText;
    }

    public Filter(String value, String outputText) {
        this.stringValue = value;

        this.outputText = outputText;
    }

    public Filter(FilterDateValue dateThemeValue, String outputText) {
        this.dateThemeValue = dateThemeValue;

        this.outputText = outputText;
    }

    /**
     * Reads in the same order writeToParcel writes: the long, the string value, the output text,
     * then the date value.
     */
    protected Filter(Parcel in) {
        longValue = in.readLong();
        stringValue = in.readString();
        outputText = in.readString();
        dateThemeValue = in.readParcelable(FilterDateValue.class.getClassLoader());
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    public String getOutputText() {
        return outputText;
    }

    /**
     * Checks the string value first, then the date value, and falls back to the long. After a
     * Parcel round trip with no long set, the long reads back as -1, not null. So a restored
     * Filter that has neither a string nor a date returns -1.
     */
    public Object getValue() {
        if (stringValue != null) {
            return stringValue;
        }
        if (dateThemeValue != null) {
            return dateThemeValue;
        }
        return longValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (out == null) {
            return;
        }

        // A long is always written so that the Parcel keeps the order the reading constructor
        // expects; -1 is written when no long was set.
        if (longValue != null) {
            out.writeLong(longValue);
        }else {
            out.writeLong(-1);
        }
        out.writeString(stringValue);
        out.writeString(outputText);
        out.writeParcelable(dateThemeValue, flags);
    }
}
