/*
 * Binds the share album list screen: a RelativeLayout root with an app bar, a coordinator, a
 * swipe-refresh container, a RecyclerView with a fast scroller, a sort selector and two included
 * sub-layouts. bind looks up eight children by id in a fixed order. The two included children,
 * editModeLayout and toolbarLayout, are found as plain Views and wrapped in their own binding
 * types before they are stored. Construction succeeds only when every lookup returns a view;
 * otherwise a NullPointerException names the first missing id and no binding exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class ShareAlbumMoreActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  /**
   * Wraps the included edit menu layout instead of exposing the raw View, so its children are
   * reached through this nested binding.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final RecyclerView shareAlbumRecyclerView;

  @NonNull
  public final SelectedArrowView sortView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the included toolbar layout, built from the view found at toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ShareAlbumMoreActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull LayoutCustomEditMenuBinding editModeLayout,
      @NonNull FastScrollerForRecyclerView fastScrollView,
      @NonNull RecyclerView shareAlbumRecyclerView, @NonNull SelectedArrowView sortView,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.editModeLayout = editModeLayout;
    this.fastScrollView = fastScrollView;
    this.shareAlbumRecyclerView = shareAlbumRecyclerView;
    this.sortView = sortView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAlbumMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment; the caller places getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAlbumMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always this layout's root, then attaches
    // by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_album_more_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAlbumMoreActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.editModeLayout;
      // Found as a plain View because this id marks an included layout; typed access comes from
      // the nested bind call below.
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
      // Runs before fast_scroll_view is checked, so this nested binding is created even if a later
      // lookup fails and it is then discarded.
      LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

      id = R.id.fast_scroll_view;
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.share_album_recycler_view;
      RecyclerView shareAlbumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumRecyclerView == null) {
        break missingId;
      }

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Same pattern as the edit menu: the included toolbar view is wrapped in its own binding
      // before the constructor runs.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // All eight lookups succeeded; the cast requires the layout root to be a RelativeLayout.
      return new ShareAlbumMoreActivityBinding((RelativeLayout) rootView, appBarLayout, coordinator,
          binding_editModeLayout, fastScrollView, shareAlbumRecyclerView, sortView,
          swipeRefreshLayout, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
