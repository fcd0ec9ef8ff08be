/*
 * Gives typed access to the photo container screen: a pager, an included edit menu, a snackbar
 * container and a frame used as a tip target. inflate loads fragment_my_photo_container without
 * attaching, optionally adds the root to the parent, then calls bind. bind resolves each child by
 * id, turns the edit menu child into its own binding, and builds an immutable instance. A missing
 * child aborts with a NullPointerException naming its resource.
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
import androidx.viewpager2.widget.ViewPager2;

import com.naver.android.ndrive.core.R;

public final class FragmentMyPhotoContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 fragmentPager;

  /**
   * Holds the included edit menu's binding rather than the raw view found under
   * photo_edit_mode_layout.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final FrameLayout videoFavoriteTipTarget;

  private FragmentMyPhotoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 fragmentPager,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull FrameLayout videoFavoriteTipTarget) {
    this.rootView = rootView;
    this.fragmentPager = fragmentPager;
    this.photoEditModeLayout = photoEditModeLayout;
    this.snackbarContainer = snackbarContainer;
    this.videoFavoriteTipTarget = videoFavoriteTipTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPhotoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPhotoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout's root and not the parent;
    // parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_my_photo_container, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPhotoContainerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup so that the message after a break names the first view
      // not found.
      id = R.id.fragment_pager;
      ViewPager2 fragmentPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPager == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before the remaining lookups
      // run.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.video_favorite_tip_target;
      FrameLayout videoFavoriteTipTarget = ViewBindings.findChildViewById(rootView, id);
      if (videoFavoriteTipTarget == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentMyPhotoContainerBinding((ConstraintLayout) rootView, fragmentPager,
          binding_photoEditModeLayout, snackbarContainer, videoFavoriteTipTarget);
    }
    // Reached only through a break; the resource name, for example package:id/snackbar_container,
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
