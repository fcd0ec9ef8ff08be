/*
 * Holds typed references into the tour_album_activity layout. Three of its children are wrapped in
 * their own binding classes for included layouts rather than kept as raw views. Inflation goes
 * through bind, which checks seven ids in declaration order. For each included layout, bind first
 * confirms the container view exists and then hands that view to the nested binding's bind, so a
 * deeper missing view surfaces as that nested class's exception. A fully matched tree yields an
 * instance whose root is a ConstraintLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView;

public final class TourAlbumActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumHeaderView albumHeader;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * This is a binding over the included edit-menu layout, not a view. Reach its views through its
   * own fields and its root through its getRoot.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editGroup;

  @NonNull
  public final UserAlbumEmptyLayoutBinding emptyLayout;

  @NonNull
  public final CollapsingToolbarLayout haederLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private TourAlbumActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumHeaderView albumHeader, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout container, @NonNull LayoutCustomEditMenuBinding editGroup,
      @NonNull UserAlbumEmptyLayoutBinding emptyLayout,
      @NonNull CollapsingToolbarLayout haederLayout, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.albumHeader = albumHeader;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.editGroup = editGroup;
    this.emptyLayout = emptyLayout;
    this.haederLayout = haederLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; that is done by hand below. A null parent with
    // attachToParent true therefore throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.tour_album_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourAlbumActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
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

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_group;
      // Looked up as a plain View because it is only passed on to
      // LayoutCustomEditMenuBinding.bind, which does its own typed lookups inside it.
      View editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, the nested bind throws its own exception
      // naming that inner id, and this method never reaches its own message.
      LayoutCustomEditMenuBinding binding_editGroup = LayoutCustomEditMenuBinding.bind(editGroup);

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      UserAlbumEmptyLayoutBinding binding_emptyLayout = UserAlbumEmptyLayoutBinding.bind(emptyLayout);

      id = R.id.haeder_layout;
      CollapsingToolbarLayout haederLayout = ViewBindings.findChildViewById(rootView, id);
      if (haederLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Reached only after all seven lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new TourAlbumActivityBinding((ConstraintLayout) rootView, albumHeader, appBarLayout,
          container, binding_editGroup, binding_emptyLayout, haederLayout, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
