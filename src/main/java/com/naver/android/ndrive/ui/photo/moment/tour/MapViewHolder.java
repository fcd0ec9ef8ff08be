/*
 * Shows the tour map row. The map view is initialized once when the holder is created, and each
 * bind turns a LocationMapItem's coordinates into markers. The work is skipped when the same item
 * is bound again with the same location count.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.naver.android.ndrive.ui.widget.MarkerMapView;
import com.nhn.android.ndrive.R;

import app.base.modules.drive.data.model.album.LocationMapItem;

import java.util.ArrayList;
import java.util.List;

public final class MapViewHolder extends BaseTourViewHolder {

    @BindView(R.id.map) MarkerMapView map;

    /**
     * Identity and location count of the last bound item, used to tell whether the markers must be
     * rebuilt.
     */
    private int lastLocationCount;
    private LocationMapItem lastLocationAlbum;

    public MapViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_tour_map_item, parent, false));
        ButterKnife.bind(this, itemView);

        map.initView();
    }

    private List<MarkerMapView.MarkerItem> toMarkerItems(List<LatLng> latLngList) {
        List<MarkerMapView.MarkerItem> markerItemList = new ArrayList<>();
        // One marker per coordinate, in list order; an empty list gives no markers.
        for (LatLng latLng: latLngList) {
            markerItemList.add(new MarkerMapView.MarkerItem(latLng));
        }
        return markerItemList;
    }

    @Override
    public void bindView(Object object) {
        if (!(object instanceof LocationMapItem)) {
            return;
        }

        LocationMapItem locationMapData = (LocationMapItem) object;
        // only rebuild the markers when the data or its location count changed
        if (lastLocationAlbum == null || lastLocationAlbum != locationMapData ||
            lastLocationCount != locationMapData.getLocationCount()) {
            // The comparison is by reference, so an equal but new item object also triggers a
            // rebuild, and so does the same object whose count went from 3 to 4.
            map.setMarkerList(toMarkerItems(locationMapData.getLocationList()));
            // On the first bind only the marker list is set; later changes also call updateMapView
            // to refresh the map shown.
            if (lastLocationAlbum != null) {
                map.updateMapView();
            }
            lastLocationAlbum = locationMapData;
            lastLocationCount = locationMapData.getLocationCount();
        }
    }

}
