/*
 * Binds the theme_album_list_fragment layout to typed references. inflate builds the view tree and
 * hands its root to bind; bind finds sixteen required children below that root, and the private
 * constructor stores them in public final fields. Callers can also pass an already inflated
 * RelativeLayout root straight to bind. Either way, every child is resolved once, up front, so
 * later code reads fields instead of searching the tree. A missing child stops binding with an
 * exception that names its id, so no instance ever holds a null field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class ThemeAlbumListFragmentBinding implements ViewBinding {
  /**
   * The layout's root view. bind casts its argument to RelativeLayout before storing it, so a root
   * of any other type never reaches this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView migrationProgress;

  @NonNull
  public final TextView migrationTitle;

  @NonNull
  public final LinearLayout newThemeLayout;

  @NonNull
  public final ViewPager2 newThemePager;

  @NonNull
  public final TextView pageView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SelectedArrowView sortView;

  @NonNull
  public final RecyclerView themeAlbumListView;

  @NonNull
  public final LinearLayout themeMigrationStateView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final TextView titleView;

  private ThemeAlbumListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScroller, @NonNull ProgressBar loading,
      @NonNull ProgressBar loadingProgress, @NonNull TextView migrationProgress,
      @NonNull TextView migrationTitle, @NonNull LinearLayout newThemeLayout,
      @NonNull ViewPager2 newThemePager, @NonNull TextView pageView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull SelectedArrowView sortView,
      @NonNull RecyclerView themeAlbumListView, @NonNull LinearLayout themeMigrationStateView,
      @NonNull CardView thumbnailCardView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.loading = loading;
    this.loadingProgress = loadingProgress;
    this.migrationProgress = migrationProgress;
    this.migrationTitle = migrationTitle;
    this.newThemeLayout = newThemeLayout;
    this.newThemePager = newThemePager;
    this.pageView = pageView;
    this.refreshLayout = refreshLayout;
    this.sortView = sortView;
    this.themeAlbumListView = themeAlbumListView;
    this.themeMigrationStateView = themeMigrationStateView;
    this.thumbnailCardView = thumbnailCardView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that bind received. A caller that used inflate(inflater) must
    // add it to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static ThemeAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With true, LayoutInflater returns parent instead of the new
    // root, and bind would then cast the wrong view. Passing parent still supplies its layout
    // params to the root.
    View root = inflater.inflate(R.layout.theme_album_list_fragment, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so that combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws even though the root has already been
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ThemeAlbumListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Before each lookup, id is set to the id being searched, so at the shared throw below it
    // always holds the id that failed. Only the path where every lookup succeeds returns from
    // inside the block.
    missingId: {
      // Order decides what is reported. If both emptyView and titleView were absent, the break
      // fires at emptyView, so the message names emptyView and never titleView.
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

      id = R.id.fastScroller;
      FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.migration_progress;
      TextView migrationProgress = ViewBindings.findChildViewById(rootView, id);
      if (migrationProgress == null) {
        break missingId;
      }

      id = R.id.migration_title;
      TextView migrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (migrationTitle == null) {
        break missingId;
      }

      id = R.id.newThemeLayout;
      LinearLayout newThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (newThemeLayout == null) {
        break missingId;
      }

      id = R.id.newThemePager;
      ViewPager2 newThemePager = ViewBindings.findChildViewById(rootView, id);
      if (newThemePager == null) {
        break missingId;
      }

      id = R.id.pageView;
      TextView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.themeAlbumListView;
      RecyclerView themeAlbumListView = ViewBindings.findChildViewById(rootView, id);
      if (themeAlbumListView == null) {
        break missingId;
      }

      id = R.id.theme_migration_state_view;
      LinearLayout themeMigrationStateView = ViewBindings.findChildViewById(rootView, id);
      if (themeMigrationStateView == null) {
        break missingId;
      }

      id = R.id.thumbnailCardView;
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all sixteen lookups pass. A root of another type
      // therefore fails here with ClassCastException, not with the missing-view exception.
      return new ThemeAlbumListFragmentBinding((RelativeLayout) rootView, appBarLayout, emptyView,
          fastScroller, loading, loadingProgress, migrationProgress, migrationTitle, newThemeLayout,
          newThemePager, pageView, refreshLayout, sortView, themeAlbumListView,
          themeMigrationStateView, thumbnailCardView, titleView);
    }
    // getResourceName returns the full form package:id/entry. For example, a failed sortView
    // lookup gives a name ending in id/sortView, which points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing child only; later children are never searched once a break has
    // fired.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
