/*
 * Binds the children of the folder_link_fragment layout to typed final fields, so callers reach
 * them without doing their own ID lookups. Either inflate method builds the layout and passes the
 * new root to bind. bind can also wrap a root that was inflated elsewhere. It resolves the app
 * bar, child container, coordinator and toolbar, and builds the holder only when all four are
 * present.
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

public final class FolderLinkFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout childFolderFragmentContainer;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already been
   * checked for null by the time it arrives here.
   */
  private FolderLinkFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static FolderLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to build layout params from,
    // so they are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, while attach stays false.
    // Attaching happens below, so parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.folder_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderLinkFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its ID.
    int id;
    missingId: {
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

      // The cast requires the bound view itself to be a ConstraintLayout; any other root throws
      // ClassCastException even after all four children were found.
      return new FolderLinkFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          childFolderFragmentContainer, coordinator, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a name of the form
    // package:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
