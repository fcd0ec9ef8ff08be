/*
 * Looks up the four cover image views on top of the base holder's bindings and assigns them to
 * MorePlaceViewHolder, then clears them again on unbind.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class MorePlaceViewHolder_ViewBinding extends PlaceBaseViewHolder_ViewBinding {
  private MorePlaceViewHolder target;

  @UiThread
  public MorePlaceViewHolder_ViewBinding(MorePlaceViewHolder target, View source) {
    // The base class binds its own fields first, so the holder is fully bound before the array is
    // filled.
    super(target, source);

    this.target = target;

    // Each lookup is required and throws if the view is missing or has the wrong type, so the
    // filtered array always ends up with four entries.
    target.smallCovers = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.place_cover1, "field 'smallCovers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.place_cover2, "field 'smallCovers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.place_cover3, "field 'smallCovers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.place_cover4, "field 'smallCovers'", ImageView.class));
  }

  @Override
  public void unbind() {
    MorePlaceViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallCovers = null;

    // This class's fields are cleared before the base bindings are released.
    super.unbind();
  }
}
