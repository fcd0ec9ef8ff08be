/*
 * Holds typed references to the views of the place_album_list_fragment layout under a
 * RelativeLayout root: an app bar, an empty view, a fast scroller, a loading progress bar, a
 * RecyclerView inside a custom swipe-refresh layout, and a sort and filter row with two
 * SelectedArrowView controls. Both inflate methods pass the new root to bind. bind resolves the
 * nine ids in a fixed order and builds the binding only when all are found. Otherwise it throws at
 * the first absent view, with that view's resource name in the message, so a partly bound object
 * never exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class PlaceAlbumListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * The list the fragment fills; it is found by id like every other view, not through
   * refreshLayout.
   */
  @NonNull
  public final RecyclerView placeAlbumListView;

  /**
   * A CustomSwipeRefreshLayout, so the layout must declare that exact class under this id or the
   * lookup's result will not match the field type.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout sortFilterLayout;

  /**
   * sortView and typeView share the SelectedArrowView type and are told apart only by their ids,
   * sortView and typeView.
   */
  @NonNull
  public final SelectedArrowView sortView;

  @NonNull
  public final SelectedArrowView typeView;

  /**
   * Private, so callers get instances only from bind, after every view has been found.
   */
  private PlaceAlbumListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScroller, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView placeAlbumListView, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout sortFilterLayout, @NonNull SelectedArrowView sortView,
      @NonNull SelectedArrowView typeView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.loadingProgress = loadingProgress;
    this.placeAlbumListView = placeAlbumListView;
    this.refreshLayout = refreshLayout;
    this.sortFilterLayout = sortFilterLayout;
    this.sortView = sortView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent, when given, only shapes the root's layout params, and
    // attaching happens through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.place_album_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceAlbumListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each break leaves the block with id set to the lookup that failed; for example, if
    // sortFilterLayout is absent, the six earlier lookups succeed, id holds R.id.sortFilterLayout,
    // and sortView and typeView are never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.placeAlbumListView;
      RecyclerView placeAlbumListView = ViewBindings.findChildViewById(rootView, id);
      if (placeAlbumListView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortFilterLayout;
      LinearLayout sortFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterLayout == null) {
        break missingId;
      }

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.typeView;
      SelectedArrowView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root class throws ClassCastException here
      // rather than the missing-view exception.
      return new PlaceAlbumListFragmentBinding((RelativeLayout) rootView, appBarLayout, emptyView,
          fastScroller, loadingProgress, placeAlbumListView, refreshLayout, sortFilterLayout,
          sortView, typeView);
    }
    // getResourceName maps the failed id to a package:id/entry name, so the message names, for
    // example, refreshLayout instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
