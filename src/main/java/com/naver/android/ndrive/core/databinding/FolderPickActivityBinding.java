/*
 * Binds the folder_pick_activity layout, whose LinearLayout root holds an app bar, a coordinator,
 * a RecyclerView list, a swipe refresh layout, an empty view and a completion button. It also
 * binds four included sub-layouts: a toolbar, a top tool box, a link list and a recent list. Each
 * of these is exposed through its own binding class rather than as a raw view. bind checks direct
 * views and include roots in one pass, and it wraps each include as soon as its root is found.
 * getRoot returns the LinearLayout to use as the activity's content view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class FolderPickActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView findFolderList;

  @NonNull
  public final TextView folderCompleteButton;

  /**
   * A nested binding: the views of this included layout are reached through its fields, not
   * through this class.
   */
  @NonNull
  public final TopLinkListViewsBinding linkListViews;

  /**
   * Field name recentListViews matches the include's ID, while its type is RecentViewsBinding.
   */
  @NonNull
  public final RecentViewsBinding recentListViews;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The toolbar include, wrapped as a ToolbarBinding and reached through that binding's own
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TopToolBoxViewsBinding topToolBox;

  /**
   * Private; bind calls it only after every direct view and include root has been found.
   */
  private FolderPickActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull EmptyView emptyView, @NonNull RecyclerView findFolderList,
      @NonNull TextView folderCompleteButton, @NonNull TopLinkListViewsBinding linkListViews,
      @NonNull RecentViewsBinding recentListViews,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TopToolBoxViewsBinding topToolBox) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.findFolderList = findFolderList;
    this.folderCompleteButton = folderCompleteButton;
    this.linkListViews = linkListViews;
    this.recentListViews = recentListViews;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.topToolBox = topToolBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPickActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root, which suits an activity passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPickActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attachment happens only below.
    View root = inflater.inflate(R.layout.folder_pick_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPickActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.find_folder_list;
      RecyclerView findFolderList = ViewBindings.findChildViewById(rootView, id);
      if (findFolderList == null) {
        break missingId;
      }

      id = R.id.folderCompleteButton;
      TextView folderCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (folderCompleteButton == null) {
        break missingId;
      }

      id = R.id.linkListViews;
      // The include's root is fetched as a plain View by the include's ID; its type is checked
      // only by the nested bind that follows.
      View linkListViews = ViewBindings.findChildViewById(rootView, id);
      if (linkListViews == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method directly and never reaches the
      // missing-ID path below, because that path is entered only by a break.
      TopLinkListViewsBinding binding_linkListViews = TopLinkListViewsBinding.bind(linkListViews);

      id = R.id.recentListViews;
      View recentListViews = ViewBindings.findChildViewById(rootView, id);
      if (recentListViews == null) {
        break missingId;
      }
      // Same pattern as the link list: a missing include root breaks out, and a failure inside the
      // nested bind propagates as is.
      RecentViewsBinding binding_recentListViews = RecentViewsBinding.bind(recentListViews);

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wraps the toolbar include so its views are reached through toolbarLayout's fields.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.topToolBox;
      View topToolBox = ViewBindings.findChildViewById(rootView, id);
      if (topToolBox == null) {
        break missingId;
      }
      // The last include checked; after it, all ten fields are set and the holder can be built.
      TopToolBoxViewsBinding binding_topToolBox = TopToolBoxViewsBinding.bind(topToolBox);

      // The cast requires the bound view to be a LinearLayout; any other root throws
      // ClassCastException despite all lookups succeeding.
      return new FolderPickActivityBinding((LinearLayout) rootView, appBarLayout, coordinator,
          emptyView, findFolderList, folderCompleteButton, binding_linkListViews,
          binding_recentListViews, swipeRefreshLayout, binding_toolbarLayout, binding_topToolBox);
    }
    // For example, if the toolbar include is missing, id holds the toolbar_layout ID and the
    // message names it in package:id/toolbar_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
