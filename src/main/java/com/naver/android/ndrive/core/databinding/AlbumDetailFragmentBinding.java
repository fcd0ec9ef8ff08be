/*
 * Binds the album_detail_fragment layout, giving callers typed final fields for its nine child
 * views plus the ConstraintLayout root. The inflate overloads create the tree and delegate to
 * bind. bind looks up each id with ViewBindings.findChildViewById in field order and builds the
 * object only after all nine lookups succeed. No included layouts are wrapped here, so every field
 * holds a plain view. Because bind either returns a complete instance or throws, code holding an
 * instance can use any field without null checks.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class AlbumDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final CollapsingToolbarLayout haederLayout;

  @NonNull
  public final RecyclerView placeRecycler;

  @NonNull
  public final LinearLayout placeRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private AlbumDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScrollView,
      @NonNull CollapsingToolbarLayout haederLayout, @NonNull RecyclerView placeRecycler,
      @NonNull LinearLayout placeRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.fastScrollView = fastScrollView;
    this.haederLayout = haederLayout;
    this.placeRecycler = placeRecycler;
    this.placeRecyclerView = placeRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The root comes back
    // unattached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. Attaching is done by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.album_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only one missing id is reported
      // even if several are absent.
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

      id = R.id.place_recycler;
      RecyclerView placeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (placeRecycler == null) {
        break missingId;
      }

      id = R.id.place_recycler_view;
      LinearLayout placeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placeRecyclerView == null) {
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

      return new AlbumDetailFragmentBinding((ConstraintLayout) rootView, appBarLayout, coordinator,
          emptyView, fastScrollView, haederLayout, placeRecycler, placeRecyclerView, recyclerView,
          refreshLayout);
    }
    // For example, if appBarLayout and coordinator are found but emptyView is not, id still equals
    // R.id.emptyView when the block exits. getResourceName then turns it into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return type true on every path
    // that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
