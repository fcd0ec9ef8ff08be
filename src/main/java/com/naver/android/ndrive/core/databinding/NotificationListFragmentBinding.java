/*
 * Holds typed references to a list screen rooted in a RelativeLayout: an app bar, a toolbar, a
 * CustomSwipeRefreshLayout, a recycler view, an EmptyView and a progress bar. inflate builds the
 * layout and passes its root to bind. bind looks up the six children by ID in field order and
 * returns the binding only when every lookup succeeds. Otherwise it throws NullPointerException
 * with the resource name of the first missing ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class NotificationListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * No visibility or state is set here; each view keeps whatever the layout gives it.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * CustomSwipeRefreshLayout and EmptyView are project widget types; bind only checks that they
   * exist under their IDs.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private NotificationListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyView emptyView,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root; attaching needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.notification_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order; the first ID that returns null ends the search and is the one
      // reported.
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

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The result is assigned to the androidx appcompat Toolbar type, so a view of another class
      // under this ID fails here with ClassCastException rather than as a missing view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six children are non-null here; a root that is not a RelativeLayout makes the cast
      // throw ClassCastException.
      return new NotificationListFragmentBinding((RelativeLayout) rootView, appBarLayout, emptyView,
          loadingProgress, recyclerView, refreshLayout, toolbar);
    }
    // The shared error path for every lookup: the failing ID's resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
