/*
 * Binds the favoite_root_fragment layout to four non-null typed fields. The inflate overloads
 * create the view tree and hand its root to bind. bind looks up each child id in a fixed order and
 * either builds the binding or throws, naming the first id that is absent. The root must be a
 * ConstraintLayout, and the binding keeps no state beyond its final view references.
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

public final class FavoiteRootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout childFolderFragmentContainer;

  /**
   * Declared as the AppBarScrollCoordinatorLayout type, so bind throws ClassCastException if the
   * view with this id is of another class.
   */
  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  private FavoiteRootFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout childFolderFragmentContainer,
      @NonNull AppBarScrollCoordinatorLayout coordinator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.childFolderFragmentContainer = childFolderFragmentContainer;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoiteRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoiteRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's root; a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.favoite_root_fragment, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException here, before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoiteRootFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in the order appBarLayout, child_folder_fragment_container, coordinator,
      // toolbar. If both coordinator and toolbar were missing, only coordinator's name would
      // appear in the message.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.child_folder_fragment_container;
      FrameLayout childFolderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFolderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.coordinator;
      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups have returned views.
      return new FavoiteRootFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          childFolderFragmentContainer, coordinator, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
