/*
 * Binds the duplicate-file screen layout and exposes its root plus eleven child references, one of
 * them a nested binding for an included toolbar layout. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by ID in a fixed order, wraps the included toolbar view
 * with ToolbarBinding.bind, and constructs the instance only after every lookup has succeeded. A
 * missing view aborts with a NullPointerException naming the first absent ID, so a returned
 * instance never carries null fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class DuplicateFileActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bundleCountArea;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView duplicateList;

  @NonNull
  public final EmptyView emptyMessage;

  @NonNull
  public final SelectedArrowView filter;

  @NonNull
  public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * Holds a binding object for the layout found under the toolbar_layout ID rather than a raw
   * view; the included layout's child views are reached through that binding's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private DuplicateFileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bundleCountArea,
      @NonNull AppBarScrollCoordinatorLayout coordinator, @NonNull TextView countText,
      @NonNull TextView delete, @NonNull RecyclerView duplicateList,
      @NonNull EmptyView emptyMessage, @NonNull SelectedArrowView filter,
      @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bundleCountArea = bundleCountArea;
    this.coordinator = coordinator;
    this.countText = countText;
    this.delete = delete;
    this.duplicateList = duplicateList;
    this.emptyMessage = emptyMessage;
    this.filter = filter;
    this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuplicateFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuplicateFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than the parent.
    // The parent is still used to resolve layout params, and attaching is done by hand through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.duplicate_file_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuplicateFileActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block, skips the constructor call and lands
    // on the throw below, with id still naming the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bundle_count_area;
      ConstraintLayout bundleCountArea = ViewBindings.findChildViewById(rootView, id);
      if (bundleCountArea == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // findChildViewById is generic, so the cast happens at this assignment. If the coordinator
      // ID belongs to a different view class, this line throws ClassCastException instead of
      // taking the missingId path.
      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.duplicate_list;
      RecyclerView duplicateList = ViewBindings.findChildViewById(rootView, id);
      if (duplicateList == null) {
        break missingId;
      }

      id = R.id.empty_message;
      EmptyView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.filter;
      SelectedArrowView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.scroll_swipe_refresh_layout;
      CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved on the next line.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception that ToolbarBinding.bind throws propagates straight out of this method, not
      // through the missingId message below.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root cast is the last check. A root that is not a ConstraintLayout passes every lookup
      // and then fails here with ClassCastException.
      return new DuplicateFileActivityBinding((ConstraintLayout) rootView, appBarLayout,
          bundleCountArea, coordinator, countText, delete, duplicateList, emptyMessage, filter,
          scrollSwipeRefreshLayout, snackbarContainer, binding_toolbarLayout);
    }
    // Reached only through a break; id is the first ID whose lookup returned null. For example, it
    // is R.id.filter if every earlier view was found but filter was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
