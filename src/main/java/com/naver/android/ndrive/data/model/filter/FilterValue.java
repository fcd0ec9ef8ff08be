/*
 * Holds one value of a filter from a reply. Alongside the value it carries display and location
 * data, and setters let callers change any of it. Equality and hashing use only value and name. So
 * two entries that differ only in count, thumbnail or EXIF bounds are equal. Renaming a value, as
 * AutoCompleteResponse.fillThemeList does, changes its identity.
 */
package com.naver.android.ndrive.data.model.filter;

import androidx.annotation.NonNull;

import java.util.Objects;

import javax.annotation.Nullable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FilterValue {
    String value;
    String name;
    String coverThumbnailUrl;
    int count;
    Centroid centroid;
    String extraData;
    long exifMin;
    long exifMax;
    String filterName;
    /**
     * Public and true for every new instance; it can be changed directly or through
     * setHasCoverThumbnail.
     */
    public boolean hasCoverThumbnail = true;

    /**
     * Requires the exact same class, so an instance of a subclass never equals a FilterValue.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterValue that = (FilterValue) o;
        return Objects.equals(value, that.value) &&
                Objects.equals(name, that.name);
    }

    /**
     * Hashes the same two fields equals compares. Changing value or name while the instance is in
     * a hash-based set or map leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(value, name);
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getCoverThumbnailUrl() {
        return coverThumbnailUrl;
    }

    public int getCount() {
        return count;
    }

    public Centroid getCentroid() {
        return centroid;
    }

    @Nullable
    public String getExtraData() {
        return extraData;
    }

    public long getExifMin() {
        return exifMin;
    }

    public long getExifMax() {
        return exifMax;
    }

    /**
     * Maps an unset filter name to an empty string, so callers can compare the result without a
     * null check.
     */
    @NonNull
    public String getFilterName() {
        if (filterName == null) {
            return "";
        }
        return filterName;
    }

    public boolean hasCoverThumbnail() {
        return hasCoverThumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverThumbnailUrl(String coverThumbnailUrl) {
        this.coverThumbnailUrl = coverThumbnailUrl;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCentroid(Centroid centroid) {
        this.centroid = centroid;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setHasCoverThumbnail(boolean hasCoverThumbnail) {
        this.hasCoverThumbnail = hasCoverThumbnail;
    }

    @NonNull
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
