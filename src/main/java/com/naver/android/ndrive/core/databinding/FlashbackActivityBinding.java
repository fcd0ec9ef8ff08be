/*
 * Binds the flashback_activity screen: a ConstraintLayout root holding a coordinator with an app
 * bar, a collapsing header containing an album header, a detail RecyclerView, an empty view and
 * two included sections. The included edit-menu and toolbar sections are wrapped in their own
 * bindings, LayoutCustomEditMenuBinding and ToolbarBinding, so their views are reached through
 * those objects. Both inflate overloads end in bind, which checks the children in a fixed order
 * and throws on the first one missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FlashbackActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumHeaderView albumHeader;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView flashbackDetailRecyclerview;

  @NonNull
  public final CollapsingToolbarLayout haederLayout;

  /**
   * Nested binding for the included edit-menu section; its children are resolved by
   * LayoutCustomEditMenuBinding.bind.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  /**
   * Nested binding for the included toolbar, resolved by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FlashbackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumHeaderView albumHeader, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyView emptyView,
      @NonNull RecyclerView flashbackDetailRecyclerview,
      @NonNull CollapsingToolbarLayout haederLayout,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.albumHeader = albumHeader;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.flashbackDetailRecyclerview = flashbackDetailRecyclerview;
    this.haederLayout = haederLayout;
    this.photoEditModeLayout = photoEditModeLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flashback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id still holding the missing view's ID, and
    // only a fully successful pass returns.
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

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flashback_detail_recyclerview;
      RecyclerView flashbackDetailRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (flashbackDetailRecyclerview == null) {
        break missingId;
      }

      id = R.id.haeder_layout;
      CollapsingToolbarLayout haederLayout = ViewBindings.findChildViewById(rootView, id);
      if (haederLayout == null) {
        break missingId;
      }

      // Included sections are looked up as plain Views and then wrapped.
      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so if the edit menu's own children are missing, its
      // exception surfaces even when toolbar_layout is missing too.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FlashbackActivityBinding((ConstraintLayout) rootView, albumHeader, appBarLayout,
          coordinator, emptyView, flashbackDetailRecyclerview, haederLayout,
          binding_photoEditModeLayout, binding_toolbarLayout);
    }
    // Example: with both empty_view and toolbar_layout absent, the loop stops at empty_view, so
    // that is the only name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
