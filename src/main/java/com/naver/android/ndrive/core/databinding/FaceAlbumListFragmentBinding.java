/*
 * Binds the face_album_list_fragment layout, a RelativeLayout root holding an app bar, an included
 * edit menu, an empty view, the album RecyclerView with its fast scroller, a loading progress bar,
 * a swipe-refresh container, a settings icon, a sort view and a total count text. inflate creates
 * the tree and passes it to bind, which finds ten children by ID in order. The edit menu is
 * further wrapped in its own LayoutCustomEditMenuBinding, so this binding nests another. Any
 * absent ID stops binding with a NullPointerException naming it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class FaceAlbumListFragmentBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout; bind casts to it, so the layout root must be that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding for the included edit menu rather than a plain view, so its views are
   * reached through this field's own members.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView faceAlbumListView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final SelectedArrowView sortView;

  @NonNull
  public final TextView totalCount;

  /**
   * Private: only bind constructs it, after every lookup has succeeded.
   */
  private FaceAlbumListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LayoutCustomEditMenuBinding editModeLayout,
      @NonNull EmptyView emptyView, @NonNull RecyclerView faceAlbumListView,
      @NonNull FastScrollerForRecyclerView fastScroller, @NonNull ProgressBar loadingProgress,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ImageView setting,
      @NonNull SelectedArrowView sortView, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editModeLayout = editModeLayout;
    this.emptyView = emptyView;
    this.faceAlbumListView = faceAlbumListView;
    this.fastScroller = fastScroller;
    this.loadingProgress = loadingProgress;
    this.refreshLayout = refreshLayout;
    this.setting = setting;
    this.sortView = sortView;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // keeping it detached. It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.face_album_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAlbumListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, and later
    // views are not searched.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.editModeLayout;
      // Looked up as a plain View and checked for null before it is handed to the nested binding.
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever LayoutCustomEditMenuBinding.bind does with
      // its own views happens ahead of the checks for emptyView onward.
      LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.faceAlbumListView;
      RecyclerView faceAlbumListView = ViewBindings.findChildViewById(rootView, id);
      if (faceAlbumListView == null) {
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

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      // This resource ID is written with an underscore, so the R.id constant is total_count while
      // the field is totalCount.
      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      return new FaceAlbumListFragmentBinding((RelativeLayout) rootView, appBar,
          binding_editModeLayout, emptyView, faceAlbumListView, fastScroller, loadingProgress,
          refreshLayout, setting, sortView, totalCount);
    }
    // Reports the resource name of the ID that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
