package com.naver.android.ndrive.data.model.filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One filter of a filter list response: its name (such as "exifdate") and its values.
 */
public class Filters {
    String filterName;
    List<FilterValue> values;

    /**
     * Never returns null; a missing filterName gives "".
     */
    @NonNull
    public String getFilterName() {
        return filterName == null ? "" : filterName;
    }

    /**
     * Never returns null; missing values give an empty list.
     */
    @NonNull
    public List<FilterValue> getValues() {
        return values == null ? new ArrayList<>() : values;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
