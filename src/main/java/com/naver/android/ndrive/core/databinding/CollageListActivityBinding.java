/*
 * Gives typed access to the views of the collage_list_activity layout: a CollageRecyclerView, a
 * CustomSwipeRefreshLayout, a CoordinatorLayout and an included edit-menu layout. The inflate
 * methods inflate the layout and pass its root to bind, and callers can also call bind directly.
 * bind finds each view by ID in a fixed order, wraps the included layout in its own
 * LayoutCustomEditMenuBinding, and builds the instance only once all four have been found. If any
 * lookup fails, bind throws NullPointerException naming that ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageRecyclerView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

public final class CollageListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollageRecyclerView flashbackDetailRecyclerview;

  /**
   * This field holds a nested binding rather than a raw view, so the included layout's children
   * are reached through it.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * Only bind calls this constructor, with every argument already checked for null.
   */
  private CollageListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollageRecyclerView flashbackDetailRecyclerview,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.flashbackDetailRecyclerview = flashbackDetailRecyclerview;
    this.photoEditModeLayout = photoEditModeLayout;
    this.refreshLayout = refreshLayout;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.collage_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first ID not found ends the block and reaches the throw. Later views are not looked up.
    missingId: {
      id = R.id.flashback_detail_recyclerview;
      CollageRecyclerView flashbackDetailRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (flashbackDetailRecyclerview == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped by
      // LayoutCustomEditMenuBinding.bind before refresh_layout is looked up. Any exception thrown
      // by that nested bind therefore surfaces before the remaining lookups run.
      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.refresh_layout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CollageListActivityBinding((ConstraintLayout) rootView, flashbackDetailRecyclerview,
          binding_photoEditModeLayout, refreshLayout, snackbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
