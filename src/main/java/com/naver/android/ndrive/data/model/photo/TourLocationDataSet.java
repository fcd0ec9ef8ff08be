/*
 * Collects map coordinates as LatLng points built from Location objects. Points are appended in
 * call order and can later be removed by an exact coordinate match.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TourLocationDataSet {

    private List<LatLng> locationList;

    public TourLocationDataSet() {
        locationList = new ArrayList<>();
    }

    /**
     * @param location Location data 객체
     */
    public void addLocation(Location location) {
        // Null or invalid locations are ignored without notice, so the count grows only for
        // locations that pass isValid; duplicates are kept.
        if (location != null && location.isValid()) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            locationList.add(latLng);
        }
    }

    /**
     * @param location Location data 객체
     */
    public void deleteLocation(Location location) {
        if (location != null && location.isValid()) {

            Iterator<LatLng> iterator = locationList.iterator();
            while (iterator.hasNext()) {
                LatLng latLng = iterator.next();
                // Uses exact double equality, so a point matches only when both coordinates are
                // identical, and only the first match is removed.
                if (latLng.latitude == location.getLatitude() && latLng.longitude == location.getLongitude()) {
                    locationList.remove(latLng);
                    // Breaking right after the removal stops the iterator from moving on over a
                    // list that was changed outside it.
                    break;
                }
            }

        }
    }

    /**
     * @return TourLocationDataSet locationList size
     */
    public int getLocationCount() {
        return locationList.size();
    }

    /**
     * Returns the backing list directly, so callers share its contents with this set.
     */
    public List<LatLng> getLocationList() {
        return locationList;
    }

    public boolean isNotEmpty() {
        return getLocationCount() != 0;
    }

    /**
     * Replaces the backing list, and later addLocation calls append to the list given here.
     */
    public void setLocationList(List<LatLng> locationList) {
        this.locationList = locationList;
    }

}
