/*
 * Binds album_list_fragment's app bar, sort control, swipe-refresh container, album RecyclerView
 * with fast scroller, empty view, snackbar container and two included sub-layouts to typed fields.
 * inflate builds the tree and passes its root to bind. bind resolves each child by id in order and
 * builds the holder only once all are found; the first miss throws. Two fields are bindings of
 * included layouts, so their views sit one level deeper, behind that binding's own fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class AlbumListFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's outermost element must have that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final RecyclerView myAlbumListView;

  /**
   * Found under R.id.photo_edit_mode_layout and wrapped by LayoutCustomEditMenuBinding.bind, so it
   * exposes the included layout's children, not a bare View.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * Looked up under R.id.snackbar_container; the field name is the camel-cased id.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final SelectedArrowView sortView;

  /**
   * Binding of the included album-type row, whose six TextViews are fields of
   * AlbumListTypeAlbumLayoutBinding.
   */
  @NonNull
  public final AlbumListTypeAlbumLayoutBinding typeAlbumsLayout;

  private AlbumListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScroller, @NonNull RecyclerView myAlbumListView,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull SelectedArrowView sortView,
      @NonNull AlbumListTypeAlbumLayoutBinding typeAlbumsLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.myAlbumListView = myAlbumListView;
    this.photoEditModeLayout = photoEditModeLayout;
    this.refreshLayout = refreshLayout;
    this.snackbarContainer = snackbarContainer;
    this.sortView = sortView;
    this.typeAlbumsLayout = typeAlbumsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets a non-null parent supply layout params. Attaching
    // afterwards keeps bind working on the layout root instead of on the parent.
    View root = inflater.inflate(R.layout.album_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it holds the id of the first view not
      // found, e.g. R.id.appBar if the app bar is absent.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.myAlbumListView;
      RecyclerView myAlbumListView = ViewBindings.findChildViewById(rootView, id);
      if (myAlbumListView == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // The nested bind may throw on its own, naming an id inside the included layout, before
      // refreshLayout and the later views are looked up.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.typeAlbumsLayout;
      View typeAlbumsLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeAlbumsLayout == null) {
        break missingId;
      }
      // AlbumListTypeAlbumLayoutBinding.bind casts this view to ConstraintLayout and needs its six
      // TextViews, so a differently built include fails there.
      AlbumListTypeAlbumLayoutBinding binding_typeAlbumsLayout = AlbumListTypeAlbumLayoutBinding.bind(typeAlbumsLayout);

      // All ten references are non-null here; the cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AlbumListFragmentBinding((ConstraintLayout) rootView, appBar, emptyView,
          fastScroller, myAlbumListView, binding_photoEditModeLayout, refreshLayout,
          snackbarContainer, sortView, binding_typeAlbumsLayout);
    }
    // The numeric id becomes a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
