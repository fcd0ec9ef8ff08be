/*
 * Wraps the music root screen layout: it inflates R.layout.music_root_fragment or accepts an
 * inflated root, then finds the app bar, the AppBarScrollCoordinatorLayout, the toolbar and two
 * FrameLayout containers named for a floating button and a folder fragment. These are kept as
 * final fields. inflate delegates to bind, which checks each lookup in turn and throws
 * NullPointerException naming the first absent view, so a returned binding has all five references
 * set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class MusicRootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the app's own AppBarScrollCoordinatorLayout. The view found under R.id.coordinator
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout floatingButtonContainer;

  @NonNull
  public final FrameLayout folderFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private MusicRootFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull FrameLayout floatingButtonContainer, @NonNull FrameLayout folderFragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.floatingButtonContainer = floatingButtonContainer;
    this.folderFragmentContainer = folderFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params for the root, so the root's layout_
    // attributes are ignored until it is added to a container with new params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params. Passing false makes inflate return the new
    // root, which bind must receive. Attaching, if requested, is done below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.music_root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicRootFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, and the labeled break skips the constructor. For
    // example, if the first three lookups succeed and the folder container returns null, id stays
    // R.id.folder_fragment_container.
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

      id = R.id.floating_button_container;
      FrameLayout floatingButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonContainer == null) {
        break missingId;
      }

      id = R.id.folder_fragment_container;
      FrameLayout folderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MusicRootFragmentBinding((ConstraintLayout) rootView, appBarLayout, coordinator,
          floatingButtonContainer, folderFragmentContainer, toolbar);
    }
    // Resolves the ID against the root's resources so the exception message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
