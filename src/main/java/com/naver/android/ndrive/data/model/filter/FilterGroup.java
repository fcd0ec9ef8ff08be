/*
 * Keeps the filters selected within one FilterGroupType, keyed by int in a SparseArray, and writes
 * them to a Parcel inside a Bundle. Filters are added, removed or merged by key. The index-based
 * getters walk the array in ascending key order, which is the order SparseArray keeps.
 * FilterSelector holds these groups and numbers the filters of all its groups through these
 * indices.
 */
package com.naver.android.ndrive.data.model.filter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import timber.log.Timber;

public class FilterGroup implements Parcelable {
    private static String TAG = "FilterGroup";

    private static String ARRAY_BUNDLE = "array_bundle";

    private FilterGroupType filterGroupType;
    private SparseArray<Filter> selectFilters;

    public FilterGroup(FilterGroupType filterGroupType) {
        this.filterGroupType = filterGroupType;
        this.selectFilters = new SparseArray<>();
    }

    protected FilterGroup(Parcel in) {
        // fromValue returns null for an int that matches no type, so an unknown stored value
        // leaves filterGroupType null.
        this.filterGroupType = FilterGroupType.fromValue(in.readInt());
        Bundle bundle = in.readBundle();
        // The Bundle needs Filter's class loader before it can rebuild the sparse array of
        // Filters.
        bundle.setClassLoader(Filter.class.getClassLoader());
        selectFilters = bundle.getSparseParcelableArray(ARRAY_BUNDLE);
    }

    public static final Creator<FilterGroup> CREATOR = new Creator<FilterGroup>() {
        @Override
        public FilterGroup createFromParcel(Parcel in) {
            return new FilterGroup(in);
        }

        @Override
        public FilterGroup[] newArray(int size) {
            return new FilterGroup[size];
        }
    };

    public FilterGroupType getFilterGroupType() {
        return filterGroupType;
    }

    /**
     * index is a position from 0 to getValueCount() - 1, not a key.
     */
    public Filter getFilterAt(int index) {
        if (selectFilters == null) {
            return null;
        }

        return selectFilters.valueAt(index);
    }

    public int getKeyAt(int index) {
        if (selectFilters == null) {
            return -1;
        }
        return selectFilters.keyAt(index);
    }

    public int getValueCount() {
        if (selectFilters == null) {
            return 0;
        }

        return selectFilters.size();
    }

    /**
     * put replaces any filter already stored under the same key.
     */
    public void addFilter(int key, Filter filter) {
        Timber.d("addFilter [%d]", key);

        selectFilters.put(key, filter);
    }

    public void clearAllFilter() {
        if (selectFilters == null) {
            return;
        }

        selectFilters.clear();
    }

    public void removeFilter(int key) {
        Filter value = selectFilters.get(key);
        if (value != null) {
            selectFilters.delete(key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The type is written as its int value and read back through fromValue.
        parcel.writeInt(filterGroupType.getValue());

        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray(ARRAY_BUNDLE, selectFilters);

        parcel.writeBundle(bundle);
    }

    /**
     * Only merges when both groups have the same type; otherwise nothing happens. indexOfValue
     * compares by reference, so a Filter that is equal but a distinct object is still added. An
     * incoming filter whose key is already taken replaces the filter there.
     */
    public void mergeFilter(FilterGroup otherValue) {
        if (otherValue.getFilterGroupType() == getFilterGroupType()) {
            for (int i = 0; i < otherValue.selectFilters.size(); i++) {
                Filter selectFilter = otherValue.selectFilters.valueAt(i);
                if (selectFilters.indexOfValue(selectFilter) < 0) {
                    addFilter(otherValue.selectFilters.keyAt(i), selectFilter);
                }
            }
        }
    }
}
