/*
 * Binds the album_detail_hidden_fragment layout to a ConstraintLayout root and thirteen typed
 * child views held in final fields. Among them are a ComposeView, a RecyclerView and a
 * SelectedArrowView. Both inflate overloads build the tree and hand its root to bind, which checks
 * each id in the order the fields are declared. The private constructor is called only once all
 * thirteen views are present. The first absent id stops the checks and is reported by name in a
 * thrown NullPointerException, so a returned instance never carries a null field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class AlbumDetailHiddenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView emptyPhotoText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final CollapsingToolbarLayout haederLayout;

  @NonNull
  public final ComposeView hiddenFolderComposeView;

  @NonNull
  public final TextView hiddenPhotoTitle;

  @NonNull
  public final LinearLayout hiddenPhotoTopView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SelectedArrowView sortTextHidden;

  @NonNull
  public final LinearLayout topView;

  /**
   * Only bind calls this. Several parameters share a type, such as the two TextViews and the two
   * LinearLayouts, so swapping arguments would still compile but put the wrong view in a field.
   */
  private AlbumDetailHiddenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView emptyPhotoText, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScrollView,
      @NonNull CollapsingToolbarLayout haederLayout, @NonNull ComposeView hiddenFolderComposeView,
      @NonNull TextView hiddenPhotoTitle, @NonNull LinearLayout hiddenPhotoTopView,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull SelectedArrowView sortTextHidden, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyPhotoText = emptyPhotoText;
    this.emptyView = emptyView;
    this.fastScrollView = fastScrollView;
    this.haederLayout = haederLayout;
    this.hiddenFolderComposeView = hiddenFolderComposeView;
    this.hiddenPhotoTitle = hiddenPhotoTitle;
    this.hiddenPhotoTopView = hiddenPhotoTopView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sortTextHidden = sortTextHidden;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailHiddenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailHiddenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only lends layout parameters. The
    // optional attach happens in addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.album_detail_hidden_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailHiddenFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's id.
    int id;
    missingId: {
      // There are thirteen lookups in field order. A layout missing both recycler_view and
      // top_view reports only recycler_view, because it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.emptyPhotoText;
      TextView emptyPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhotoText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fastScrollView;
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.haeder_layout;
      CollapsingToolbarLayout haederLayout = ViewBindings.findChildViewById(rootView, id);
      if (haederLayout == null) {
        break missingId;
      }

      id = R.id.hidden_folder_compose_view;
      ComposeView hiddenFolderComposeView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFolderComposeView == null) {
        break missingId;
      }

      id = R.id.hidden_photo_title;
      TextView hiddenPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (hiddenPhotoTitle == null) {
        break missingId;
      }

      id = R.id.hidden_photo_top_view;
      LinearLayout hiddenPhotoTopView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenPhotoTopView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortText_hidden;
      SelectedArrowView sortTextHidden = ViewBindings.findChildViewById(rootView, id);
      if (sortTextHidden == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new AlbumDetailHiddenFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, emptyPhotoText, emptyView, fastScrollView, haederLayout,
          hiddenFolderComposeView, hiddenPhotoTitle, hiddenPhotoTopView, recyclerView,
          refreshLayout, sortTextHidden, topView);
    }
    // getResourceName maps the integer id back to its package:id/entry name. For example, the
    // message ends in id/hidden_photo_title when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
