/*
 * Groups the photos for one location: the location itself, a photo count, file and collage lists,
 * an address, a location key and a date. It also holds points of interest, which can be set after
 * parsing through setPoiList.
 */
package com.naver.android.ndrive.data.model.photo.addition;

import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.Location;
import com.naver.android.ndrive.data.model.photo.poi.Poi;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class LocationAlbum {

    public Location location;
    public int count;
    public List<AlbumItem> files;
    public List<AlbumItem> collage;
    public String address;
    public String locationKey;
    public String date;
    public List<Poi> poiList;

    public String getAddress() {
        return address;
    }

    public List<AlbumItem> getCollage() {
        return collage;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public List<AlbumItem> getFiles() {
        return files;
    }

    public Location getLocation() {
        return location;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    /**
     * Null, empty and whitespace-only addresses all count as missing.
     */
    public boolean hasAddress() {
        return StringUtils.isNotBlank(address);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }

    /**
     * Joins date and locationKey with "/", so date "d" and key "k" give "d/k", and a null value
     * prints as "null".
     */
    @Override
    public String toString() {
        return date + "/" + locationKey;
    }

}
