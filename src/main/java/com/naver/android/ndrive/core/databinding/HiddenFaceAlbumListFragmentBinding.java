/*
 * Binds the hidden face album list layout to typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up eight required children by
 * id and returns a holder whose fields are final. Callers then read the public fields and getRoot.
 * bind can also be called directly on a view inflated elsewhere, and it throws if any required
 * child is absent, naming the first one missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

/**
 * Each instance keeps the views found once at bind time, and the fields are final, so they are
 * never re-resolved if the view tree changes later.
 */
public final class HiddenFaceAlbumListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView faceAlbumListView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SelectedArrowView sortView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unhideButton;

  private HiddenFaceAlbumListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyView emptyView,
      @NonNull RecyclerView faceAlbumListView, @NonNull ProgressBar loadingProgress,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull SelectedArrowView sortView,
      @NonNull Toolbar toolbar, @NonNull TextView unhideButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.faceAlbumListView = faceAlbumListView;
    this.loadingProgress = loadingProgress;
    this.refreshLayout = refreshLayout;
    this.sortView = sortView;
    this.toolbar = toolbar;
    this.unhideButton = unhideButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenFaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params to inherit and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenFaceAlbumListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching is done separately below, so the same root is returned either way. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.hidden_face_album_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenFaceAlbumListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one, so after a break id still
    // holds the child that was not found. For example, if appBarLayout and emptyView are found but
    // faceAlbumListView is not, id equals R.id.faceAlbumListView at the error path.
    missingId: {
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

      id = R.id.faceAlbumListView;
      RecyclerView faceAlbumListView = ViewBindings.findChildViewById(rootView, id);
      if (faceAlbumListView == null) {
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

      id = R.id.sortView;
      SelectedArrowView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unhideButton;
      TextView unhideButton = ViewBindings.findChildViewById(rootView, id);
      if (unhideButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind expects the layout's top element to be that
      // type; any other root type fails here with ClassCastException.
      return new HiddenFaceAlbumListFragmentBinding((RelativeLayout) rootView, appBarLayout,
          emptyView, faceAlbumListView, loadingProgress, refreshLayout, sortView, toolbar,
          unhideButton);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/faceAlbumListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
