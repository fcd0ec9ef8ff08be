/*
 * Binds a folder list screen whose RelativeLayout root holds a refreshable RecyclerView with a
 * fast scroller, an empty-state view, a coordinator with an app bar, a snackbar host and two
 * included layouts. inflate hands off to bind, which resolves nine children in a fixed order. For
 * the two included layouts, bind wraps the found view in its own binding, so callers reach nested
 * widgets through photoEditModeLayout and topFolderToolbar. Any absent child stops construction
 * with an exception naming it, so every field of an existing instance is set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.NestedScrollCoordinatorLayout;

public final class PhotoFolderRecyclerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final NestedScrollCoordinatorLayout nesCoordinator;

  @NonNull
  public final AppBarLayout nesetedAppBar;

  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TopFolderToolBarBinding topFolderToolbar;

  private PhotoFolderRecyclerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScroller,
      @NonNull NestedScrollCoordinatorLayout nesCoordinator, @NonNull AppBarLayout nesetedAppBar,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout snackbarContainer,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TopFolderToolBarBinding topFolderToolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.nesCoordinator = nesCoordinator;
    this.nesetedAppBar = nesetedAppBar;
    this.photoEditModeLayout = photoEditModeLayout;
    this.recyclerView = recyclerView;
    this.snackbarContainer = snackbarContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topFolderToolbar = topFolderToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFolderRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFolderRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attachment happens through addView below, so
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.photo_folder_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFolderRecyclerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first failure wins; if both emptyView and
    // recyclerView were absent, only emptyView would be reported.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.nes_coordinator;
      NestedScrollCoordinatorLayout nesCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (nesCoordinator == null) {
        break missingId;
      }

      id = R.id.neseted_appBar;
      AppBarLayout nesetedAppBar = ViewBindings.findChildViewById(rootView, id);
      if (nesetedAppBar == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      // Found as a plain View because it is the root of an included layout; the nested bind then
      // resolves that layout's own children.
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // If this nested bind fails, it raises that binding's own exception about a view inside the
      // included layout, not one about this id, and the remaining lookups never run.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topFolderToolbar;
      // Same pattern as photo_edit_mode_layout: a null check here, then the nested binding
      // resolves the toolbar's inner views.
      View topFolderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topFolderToolbar == null) {
        break missingId;
      }
      TopFolderToolBarBinding binding_topFolderToolbar = TopFolderToolBarBinding.bind(topFolderToolbar);

      // The root must be a RelativeLayout for this cast to succeed.
      return new PhotoFolderRecyclerFragmentBinding((RelativeLayout) rootView, emptyView,
          fastScroller, nesCoordinator, nesetedAppBar, binding_photoEditModeLayout, recyclerView,
          snackbarContainer, swipeRefreshLayout, binding_topFolderToolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
