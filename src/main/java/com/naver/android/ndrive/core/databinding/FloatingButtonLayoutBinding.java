/*
 * Binds the floating_button_layout section, whose CoordinatorLayout root holds a FrameLayout
 * container and a FloatingActionButton. Like the other bindings, it goes through bind, which
 * requires both children and names the first missing ID in a NullPointerException.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.naver.android.ndrive.core.R;

public final class FloatingButtonLayoutBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, and getRoot returns it as that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fabContainer;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  private FloatingButtonLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fabContainer, @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.fabContainer = fabContainer;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from the parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.floating_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_container;
      FrameLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      // Checked after fab_container, so if both are missing only fab_container is reported.
      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // The cast requires the root element to be a CoordinatorLayout, not a ConstraintLayout as in
      // the sibling bindings; a mismatch throws ClassCastException.
      return new FloatingButtonLayoutBinding((CoordinatorLayout) rootView, fabContainer,
          floatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
