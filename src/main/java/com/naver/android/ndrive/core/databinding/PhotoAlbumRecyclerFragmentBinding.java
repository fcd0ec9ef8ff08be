/*
 * Binds the photo album list layout: a RelativeLayout root holding a RecyclerView, a
 * CustomSwipeRefreshLayout, a fast scroller, an empty-state TextView and an edit menu. Inflating
 * R.layout.photo_album_recycler_fragment feeds the root to bind, which looks up each view by ID
 * and throws on the first one missing. The edit menu is kept as a LayoutCustomEditMenuBinding
 * rather than as a plain view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class PhotoAlbumRecyclerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final TextView photoAlbumEmptyText;

  /**
   * Holds the binding returned by LayoutCustomEditMenuBinding.bind for the view found under
   * photo_edit_mode_layout.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private PhotoAlbumRecyclerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FastScrollerForRecyclerView fastScroller, @NonNull TextView photoAlbumEmptyText,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.photoAlbumEmptyText = photoAlbumEmptyText;
    this.photoEditModeLayout = photoEditModeLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only shapes the root's layout params,
    // and the code below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_album_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumRecyclerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Views are checked in this fixed order and the block exits at the first null; id then still
    // holds that view's ID for the message.
    missingId: {
      id = R.id.fast_scroller;
      FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.photo_album_empty_text;
      TextView photoAlbumEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumEmptyText == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      // Looked up as a plain View because only the nested binding needs its concrete type; it is
      // null-checked before being handed to LayoutCustomEditMenuBinding.bind.
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before recyclerView and
      // refresh_layout are checked; if either of those is missing, this nested object is discarded
      // when the error is thrown.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Stores the nested binding rather than the raw view, and the cast requires the layout root
      // to be a RelativeLayout.
      return new PhotoAlbumRecyclerFragmentBinding((RelativeLayout) rootView, fastScroller,
          photoAlbumEmptyText, binding_photoEditModeLayout, recyclerView, refreshLayout);
    }
    // Reached only through a break from one of the five checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
