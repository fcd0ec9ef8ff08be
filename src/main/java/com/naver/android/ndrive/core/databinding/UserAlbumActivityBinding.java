/*
 * Binds a screen whose ConstraintLayout root holds a coordinator, an app bar, a collapsing toolbar
 * layout, an album header view, a FrameLayout container and four included sub-layouts. For each
 * included layout, bind finds the include's root view by id and hands it to that layout's own
 * binding class. The result is a tree of holders rather than flat view references. Nested bindings
 * are built as the lookups run, so a failure inside one of them surfaces before any later outer
 * lookup is tried.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView;

public final class UserAlbumActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumHeaderView albumHeader;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holder for the included empty-state layout. Reach its views through this binding, for example
   * emptyLayout.emptyView, not through fields of this class.
   */
  @NonNull
  public final UserAlbumEmptyLayoutBinding emptyLayout;

  @NonNull
  public final CollapsingToolbarLayout haederLayout;

  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final UserAlbumSortHeaderBinding sortHeaderLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final FrameLayout userAlbumContainer;

  private UserAlbumActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumHeaderView albumHeader, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull UserAlbumEmptyLayoutBinding emptyLayout,
      @NonNull CollapsingToolbarLayout haederLayout,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull UserAlbumSortHeaderBinding sortHeaderLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull FrameLayout userAlbumContainer) {
    this.rootView = rootView;
    this.albumHeader = albumHeader;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyLayout = emptyLayout;
    this.haederLayout = haederLayout;
    this.photoEditModeLayout = photoEditModeLayout;
    this.sortHeaderLayout = sortHeaderLayout;
    this.toolbarLayout = toolbarLayout;
    this.userAlbumContainer = userAlbumContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_album_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAlbumActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, including the include roots, so a missing include's own
    // id is what the message reports.
    missingId: {
      id = R.id.album_header;
      AlbumHeaderView albumHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumHeader == null) {
        break missingId;
      }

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

      id = R.id.empty_layout;
      // Found as a plain View because its concrete type is checked by the nested binding, not
      // here.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Delegating to UserAlbumEmptyLayoutBinding.bind means the view under empty_layout must be a
      // ConstraintLayout containing album_title_empty, date_info_empty, empty_title_view,
      // emptyView and shareAlbumEmptyView. Otherwise that inner bind throws with its own missing
      // id or a ClassCastException, not with empty_layout.
      UserAlbumEmptyLayoutBinding binding_emptyLayout = UserAlbumEmptyLayoutBinding.bind(emptyLayout);

      id = R.id.haeder_layout;
      CollapsingToolbarLayout haederLayout = ViewBindings.findChildViewById(rootView, id);
      if (haederLayout == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // A nested bind that throws ends this method immediately. The missingId handler below is
      // skipped and no partial binding is returned.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.sort_header_layout;
      View sortHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortHeaderLayout == null) {
        break missingId;
      }
      UserAlbumSortHeaderBinding binding_sortHeaderLayout = UserAlbumSortHeaderBinding.bind(sortHeaderLayout);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is bound after the sort header, so when both are broken the sort
      // header's failure is the one reported.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.user_album_container;
      FrameLayout userAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (userAlbumContainer == null) {
        break missingId;
      }

      // All four nested holders already exist when this constructor runs, so the returned object
      // is either fully populated or never created.
      return new UserAlbumActivityBinding((ConstraintLayout) rootView, albumHeader, appBarLayout,
          coordinator, binding_emptyLayout, haederLayout, binding_photoEditModeLayout,
          binding_sortHeaderLayout, binding_toolbarLayout, userAlbumContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
