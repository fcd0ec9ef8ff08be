/*
 * Binds the big-file cleanup list screen: a ConstraintLayout root whose descendants include an app
 * bar, a filter selector, a RecyclerView, a swipe-refresh layout, an empty-state view, a snackbar
 * container and an included toolbar. inflate produces the view and calls bind. bind checks each id
 * in field order, wraps the toolbar in ToolbarBinding, and either builds the binding or throws
 * NullPointerException naming the first missing id.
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
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class CleanupBigFileListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyMessage;

  @NonNull
  public final SelectedArrowView filter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * The toolbar is exposed as its own binding, so its children are reached through this field
   * rather than looked up again.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public static CleanupBigFileListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanupBigFileListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is left to the explicit
    // addView. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cleanup_big_file_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only through bind, which has already checked every view for
   * null.
   */
  private CleanupBigFileListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull EmptyView emptyMessage, @NonNull SelectedArrowView filter,
      @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyMessage = emptyMessage;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static CleanupBigFileListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, and that order decides which id the error names
      // when several are missing. For example, a layout lacking both filter and recyclerView
      // reports filter.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        id = R.id.appBarLayout;
        break missingId;
      }

      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, R.id.coordinator);
      if (coordinator == null) {
        id = R.id.coordinator;
        break missingId;
      }

      EmptyView emptyMessage = ViewBindings.findChildViewById(rootView, R.id.empty_message);
      if (emptyMessage == null) {
        id = R.id.empty_message;
        break missingId;
      }

      SelectedArrowView filter = ViewBindings.findChildViewById(rootView, R.id.filter);
      if (filter == null) {
        id = R.id.filter;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.scroll_swipe_refresh_layout);
      if (scrollSwipeRefreshLayout == null) {
        id = R.id.scroll_swipe_refresh_layout;
        break missingId;
      }

      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, R.id.snackbar_container);
      if (snackbarContainer == null) {
        id = R.id.snackbar_container;
        break missingId;
      }

      // Fetched as a plain View first so its absence is reported under toolbar_layout before
      // ToolbarBinding.bind sees it.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarLayout == null) {
        id = R.id.toolbar_layout;
        break missingId;
      }
      // The wrapped toolbar binding, not the raw view, is what the constructor stores.
      ToolbarBinding binddtoolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Reaching here means all eight lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new CleanupBigFileListActivityBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, emptyMessage, filter, recyclerView, scrollSwipeRefreshLayout,
          snackbarContainer, binddtoolbarLayout);
    }
    // The message carries the resource name in package:type/entry form rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
