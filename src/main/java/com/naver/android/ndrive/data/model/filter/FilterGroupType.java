/*
 * Lists the kinds of filter group. Each kind has a fixed int that serves as its key in
 * FilterSelector and is written to Parcels, and each maps to a localized label.
 */
package com.naver.android.ndrive.data.model.filter;

import android.content.Context;

import com.nhn.android.ndrive.R;

public enum FilterGroupType {
    UNKNOWN(-1),
    UPLOAD_DATE(0),
    WHO(1),
    DOC_TYPE(2),
    ARTIST(3),
    MEDIA_TYPE(4),
    MODIFY_DATE(5);

    private int value;

    FilterGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the constants in order. An int that matches none, for example 6, returns null, not
     * UNKNOWN.
     */
    public static FilterGroupType fromValue(int value) {
        for (FilterGroupType type : FilterGroupType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * UNKNOWN has no case here, so it gets an empty string.
     */
    public String getName(Context context) {
        switch (this) {
            case UPLOAD_DATE:
                return context.getString(R.string.file_info_upload_date);
            case WHO:
                return context.getString(R.string.datahome_filter_group_uploaded_person);
            case DOC_TYPE:
                return context.getString(R.string.datahome_filter_group_doc_type);
            case ARTIST:
                return context.getString(R.string.music_artist_tab);
            case MEDIA_TYPE:
                return context.getString(R.string.datahome_filter_group_media_type);
            case MODIFY_DATE:
                return context.getString(R.string.datahome_filter_group_modify_date);
        }
        return "";
    }
}
