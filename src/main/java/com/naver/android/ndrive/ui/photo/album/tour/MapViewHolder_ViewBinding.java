/*
 * Looks up the MarkerMapView with id map in a MapViewHolder's item view and stores it in the
 * holder. Unbind nulls it again, so the holder stops referring to the map view.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.MarkerMapView;
import com.nhn.android.ndrive.R;

public final class MapViewHolder_ViewBinding implements Unbinder {
    private MapViewHolder target;

    @UiThread
    public MapViewHolder_ViewBinding(MapViewHolder target, View source) {
        this.target = target;

        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MarkerMapView.class);
    }

    @Override
    public void unbind() {
        MapViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This reset is what makes a repeated unbind throw.
        this.target = null;

        target.map = null;
    }
}
