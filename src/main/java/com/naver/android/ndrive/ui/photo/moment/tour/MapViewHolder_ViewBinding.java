/*
 * Attaches the map view to its holder field when the binding is created, failing if the map id is
 * missing, and clears the field on unbind.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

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
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
  }
}
