/*
 * Binds PlaceFilterFragment's empty view and place RecyclerView from the inflated layout and
 * clears both on unbind. The required lookups throw if either id is missing.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PlaceFilterFragment_ViewBinding implements Unbinder {
  private PlaceFilterFragment fragment;

  @UiThread
  public PlaceFilterFragment_ViewBinding(PlaceFilterFragment fragment, View source) {
    this.fragment = fragment;

    // emptyView is fetched as a plain View, so any view with this id is accepted. The list, by
    // contrast, must be a RecyclerView.
    fragment.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    fragment.placeListView = Utils.findRequiredViewAsType(source, R.id.place_recycler_view, "field 'placeListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceFilterFragment fragment = this.fragment;
    // The fragment reference is cleared on the first unbind, so a second call throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.emptyView = null;
    fragment.placeListView = null;
  }
}
