/*
 * Keeps a set of marker items and answers whether a coordinate falls inside the bounds of any of
 * them. A flag can switch that check off, and the set is filled and cleared by callers.
 */
package com.naver.android.ndrive.ui.map

import com.google.android.gms.maps.model.LatLng
import com.naver.android.ndrive.ui.photo.album.MapUtils

class MarkerCacheManager {
    /**
     * Set semantics mean an equal item added twice is kept once. Equality comes from
     * SimpleMarkerItem.
     */
    private val markersSet: MutableSet<CustomMapView.SimpleMarkerItem> = mutableSetOf()
    private var emphasisEnabled = true

    fun addMarker(marker: CustomMapView.SimpleMarkerItem) {
        markersSet.add(marker)
    }

    fun clearMarkers() {
        markersSet.clear()
    }

    fun hasMarker(marker: CustomMapView.SimpleMarkerItem): Boolean {
        return markersSet.contains(marker)
    }

    fun needEmphasis(lng: LatLng?): Boolean {
        if (lng == null || !emphasisEnabled) {
            return false
        }
        // Scans every cached marker and builds bounds from its value through MapUtils each time,
        // so the cost grows with the set size. It is false for an empty set.
        return markersSet.any { MapUtils.getLatLngBoundsFrom(it.value).contains(lng) }
    }

    fun setNeedEmphasis(enabled: Boolean) {
        // Assigning an unchanged value returns early, which has the same effect as assigning it
        // again.
        if (emphasisEnabled == enabled) {
            return
        }
        emphasisEnabled = enabled
    }
}
