/*
 * Holds the selected filter groups, at most one per FilterGroupType, keyed by the type's int, and
 * writes them to a Parcel inside a Bundle. getFilter and removeFilter(int) address single filters
 * by one flat position counted across all groups. Groups are counted in ascending key order, and
 * within each group its filters in index order. getSelectedFilterCount gives the total count, and
 * positions shift once a filter is removed. clear empties each group but keeps the groups in
 * place.
 */
package com.naver.android.ndrive.data.model.filter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;

public class FilterSelector implements Parcelable {
    private static String TAG = "FilterSelector";

    private static String ARRAY_BUNDLE = "array_bundle";

    private SparseArray<FilterGroup> selectedFilters;


    public FilterSelector() {
        selectedFilters = new SparseArray<>();
    }

    protected FilterSelector(Parcel in) {
        // With a null Parcel the map stays null. The methods that check for a null map then return
        // early or return null.
        if (in != null) {
            Bundle bundle = in.readBundle();
            bundle.setClassLoader(FilterGroup.class.getClassLoader());
            selectedFilters = bundle.getSparseParcelableArray(ARRAY_BUNDLE);
        }
    }

    public static final Creator<FilterSelector> CREATOR = new Creator<FilterSelector>() {
        @Override
        public FilterSelector createFromParcel(Parcel in) {
            return new FilterSelector(in);
        }

        @Override
        public FilterSelector[] newArray(int size) {
            return new FilterSelector[size];
        }
    };

    public void putFilterGroup(FilterGroup value) {
        if (value != null) {
            if (selectedFilters != null) {
                // Putting a group whose type is already stored replaces the earlier group; the two
                // are not merged.
                selectedFilters.put(value.getFilterGroupType().getValue(), value);
            }
        }
    }

    /**
     * Example: WHO (key 1) holds 2 filters and DOC_TYPE (key 2) holds 3. Position 3 passes WHO's
     * positions 0 and 1, then lands on DOC_TYPE's second filter (j = 1), which is removed by its
     * key within the group. A position at or past the total does nothing.
     */
    public void removeFilter(int key) {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return;
        }

        int position = 0;
        for (int i = 0; i < selectedFilters.size(); i++) {
            FilterGroup filterGroup = selectedFilters.valueAt(i);
            for (int j = 0; j < filterGroup.getValueCount(); j++) {
                if (position == key) {
                    filterGroup.removeFilter(filterGroup.getKeyAt(j));
                    selectedFilters.put(filterGroup.getFilterGroupType().getValue(), filterGroup);
                    return;
                }
                position++;
            }
        }
    }

    /**
     * Drops the whole group for the type, where clear would keep it as an empty group.
     */
    public void removeFilter(FilterGroupType type) {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return;
        }

        int index = selectedFilters.indexOfKey(type.getValue());
        if (index >= 0) {
            selectedFilters.remove(type.getValue());
        }
    }

    public void clear() {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return;
        }

        for (int i = 0; i < selectedFilters.size();i++) {
            selectedFilters.valueAt(i).clearAllFilter();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray(ARRAY_BUNDLE, selectedFilters);
        parcel.writeBundle(bundle);
    }

    /**
     * Uses the same flat numbering as removeFilter(int). Returns null when the position is at or
     * past the total.
     */
    public Filter getFilter(int key) {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return null;
        }

        int position = 0;
        for (int i = 0; i < selectedFilters.size(); i++) {
            FilterGroup filterGroup = selectedFilters.valueAt(i);
            for (int j = 0; j < filterGroup.getValueCount(); j++) {
                if (position == key) {
                    return filterGroup.getFilterAt(j);
                }
                position++;
            }
        }
        return null;
    }

    /**
     * Returns null when no group is stored for the type.
     */
    public FilterGroup getFilterGroup(FilterGroupType type) {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return null;
        }
        return selectedFilters.get(type.getValue());
    }

    /**
     * Copies the group's filters into a new list, in index order. Returns null when the type has
     * no group or the group is empty, so the result is never an empty list.
     */
    public ArrayList<Filter> getFilters(FilterGroupType type) {
        if (selectedFilters == null || selectedFilters.size() < 0) {
            return null;
        }

        ArrayList<Filter> returnObject = new ArrayList<Filter>();
        FilterGroup filterGroup = selectedFilters.get(type.getValue());
        if (filterGroup == null) {
            return null;
        }
        for (int i = 0; i < filterGroup.getValueCount(); i++) {
            Filter filter = filterGroup.getFilterAt(i);
            returnObject.add(filter);
        }
        if (returnObject.size() > 0) {
            return returnObject;
        }
        return null;
    }

    /**
     * Sums the filter counts of all groups, so valid positions for getFilter run from 0 to this
     * count minus 1.
     */
    public int getSelectedFilterCount() {
        int selectedFilterSIze = 0;
        for (int i = 0; i < selectedFilters.size(); i++) {
            FilterGroup filterGroups = selectedFilters.valueAt(i);
            selectedFilterSIze += filterGroups.getValueCount();
        }
        return selectedFilterSIze;
    }
}
