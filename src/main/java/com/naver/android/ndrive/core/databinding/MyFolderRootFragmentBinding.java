/*
 * Wraps the folder root screen layout: it inflates R.layout.my_folder_root_fragment or accepts an
 * inflated root, then finds seven views: an app bar, a ComposeView, the
 * AppBarScrollCoordinatorLayout, a toolbar and three FrameLayout containers. inflate always
 * delegates to bind, and bind looks the views up in field order. The first one that is absent ends
 * the search with a NullPointerException carrying its resource name, so callers either get every
 * reference or no binding at all.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class MyFolderRootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ComposeView, which hosts Jetpack Compose content inside this View-based layout. The binding
   * only stores the reference, and any content is set by callers.
   */
  @NonNull
  public final ComposeView composeMigrateStatusBar;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout floatingButtonContainer;

  @NonNull
  public final FrameLayout folderFragmentContainer;

  /**
   * A second fragment container next to folderFragmentContainer. Both are required, so a layout
   * variant without either one cannot be bound.
   */
  @NonNull
  public final FrameLayout otherFolderFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private MyFolderRootFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ComposeView composeMigrateStatusBar,
      @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull FrameLayout floatingButtonContainer, @NonNull FrameLayout folderFragmentContainer,
      @NonNull FrameLayout otherFolderFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeMigrateStatusBar = composeMigrateStatusBar;
    this.coordinator = coordinator;
    this.floatingButtonContainer = floatingButtonContainer;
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
  public static MyFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root therefore gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Passing false keeps the returned view the
    // new root, and when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.my_folder_root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFolderRootFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the blocks below decides which ID gets reported. If both the toolbar and the
    // ComposeView are absent, the ComposeView is named, because its lookup comes first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.compose_migrate_status_bar;
      ComposeView composeMigrateStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (composeMigrateStatusBar == null) {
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

      // Looked up separately from folder_fragment_container. The two IDs are distinct, so one view
      // cannot satisfy both fields.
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. This
      // happens only after all seven lookups have passed.
      return new MyFolderRootFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          composeMigrateStatusBar, coordinator, floatingButtonContainer, folderFragmentContainer,
          otherFolderFragmentContainer, toolbar);
    }
    // Turns the first missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
