/*
 * Shows a map row whose markers come from a TourLocationDataSet. bindView calls initView on every
 * bind. The marker list is rebuilt only when the data set object changes or its location count
 * differs from the last bind. A bound object of any other type leaves the markers as they were.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import com.google.android.gms.maps.model.LatLng;
import com.naver.android.ndrive.core.databinding.MomentTourMapItemBinding;
import com.naver.android.ndrive.data.model.photo.TourLocationDataSet;
import com.naver.android.ndrive.ui.widget.MarkerMapView;

import java.util.ArrayList;
import java.util.List;

public final class MapViewHolder extends TourBaseViewHolder {

    MomentTourMapItemBinding binding;
    private TourLocationDataSet locationDataSet;
    private int locationCount;

    public MapViewHolder(MomentTourMapItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private List<MarkerMapView.SimpleMarkerItem> toMarkerItems(List<LatLng> locationList) {
        List<MarkerMapView.SimpleMarkerItem> markerItems = new ArrayList<>();
        for (LatLng location : locationList) {
            markerItems.add(new MarkerMapView.SimpleMarkerItem(location));
        }
        return markerItems;
    }

    @Override
    public void bindView(final Object object) {
        binding.map.initView();
        if (object instanceof TourLocationDataSet) {
            TourLocationDataSet locationDataSet = (TourLocationDataSet)object;
            // For example, rebinding the same data set after it grew from 3 to 4 locations fails
            // the count check and refreshes the markers. The same object with an unchanged count
            // skips all of this.
            if (this.locationDataSet == null || this.locationDataSet != locationDataSet || locationCount != locationDataSet.getLocationCount()) {
                binding.map.setMarkerList(toMarkerItems(locationDataSet.getLocationList()));
                if (this.locationDataSet != null) {
                    // the map was bound before, so redraw it with the new markers
                    binding.map.updateMapView();
                }
                this.locationDataSet = locationDataSet;
                locationCount = locationDataSet.getLocationCount();
            }
        }
    }
}
