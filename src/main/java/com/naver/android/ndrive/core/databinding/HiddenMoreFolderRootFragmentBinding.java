/*
 * Binds the hidden folder root layout, exposing its app bar, scroll coordinator, toolbar and two
 * frame containers as typed fields. inflate builds the tree and delegates to bind. bind finds all
 * five children under the given root and fails on the first one that is absent.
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

public final class HiddenMoreFolderRootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout folderFragmentContainer;

  @NonNull
  public final FrameLayout otherFolderFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private HiddenMoreFolderRootFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull FrameLayout folderFragmentContainer,
      @NonNull FrameLayout otherFolderFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.folderFragmentContainer = folderFragmentContainer;
    this.otherFolderFragmentContainer = otherFolderFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenMoreFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent layout params, so the caller
    // must attach it before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenMoreFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can produce matching layout params. Attaching is
    // left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hidden_more_folder_root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenMoreFolderRootFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // The labeled block replaces nested ifs: each null result breaks to the shared error path with
    // id naming the child just searched. Only the first missing child is reported, even when
    // several are absent.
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

      // Both containers are FrameLayout, so only the distinct ids keep them apart; exchanging
      // folder_fragment_container and other_folder_fragment_container here would still compile but
      // swap the two fields.
      id = R.id.folder_fragment_container;
      FrameLayout folderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.other_folder_fragment_container;
      FrameLayout otherFolderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherFolderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast ties bind to a layout whose top element is a ConstraintLayout.
      return new HiddenMoreFolderRootFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, folderFragmentContainer, otherFolderFragmentContainer, toolbar);
    }
    // Reached only through a break. id then holds the missing child's id, for example
    // R.id.coordinator when the app bar was found but the coordinator was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
