/*
 * Binds the full player controls layout, a ConstraintLayout that holds three included sub-layouts
 * for the top, middle and bottom controls. bind finds each included root by ID and passes it to
 * that sub-layout's own binding class. One call therefore validates the whole tree, and the result
 * exposes every nested control. Lookups run bottom, then middle, then top. Any failure, here or
 * inside a nested bind, throws before the later parts are examined.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ExoPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view found under bottom_controls_layout; its own bind has
   * already checked that view's children.
   */
  @NonNull
  public final ExoPlayerBottomControlsBinding bottomControlsLayout;

  @NonNull
  public final ExoPlayerMiddleControlsBinding middleControlsLayout;

  /**
   * Same object as the root: bind assigns the cast rootView here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout playerControlsLayout;

  @NonNull
  public final ExoPlayerTopControlsBinding topControlsLayout;

  private ExoPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExoPlayerBottomControlsBinding bottomControlsLayout,
      @NonNull ExoPlayerMiddleControlsBinding middleControlsLayout,
      @NonNull ConstraintLayout playerControlsLayout,
      @NonNull ExoPlayerTopControlsBinding topControlsLayout) {
    this.rootView = rootView;
    this.bottomControlsLayout = bottomControlsLayout;
    this.middleControlsLayout = middleControlsLayout;
    this.playerControlsLayout = playerControlsLayout;
    this.topControlsLayout = topControlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated only for this layout's own three lookups, so an exception from a nested bind
    // names the nested view, not one of these IDs.
    missingId: {
      id = R.id.bottom_controls_layout;
      View bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }
      // Runs before the middle lookup, so a child missing inside the bottom layout is reported
      // even if the middle or top layout is also absent.
      ExoPlayerBottomControlsBinding binding_bottomControlsLayout = ExoPlayerBottomControlsBinding.bind(bottomControlsLayout);

      id = R.id.middle_controls_layout;
      View middleControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleControlsLayout == null) {
        break missingId;
      }
      ExoPlayerMiddleControlsBinding binding_middleControlsLayout = ExoPlayerMiddleControlsBinding.bind(middleControlsLayout);

      // No lookup or null check: the root is the view this field names, so only the cast can fail.
      ConstraintLayout playerControlsLayout = (ConstraintLayout) rootView;

      id = R.id.top_controls_layout;
      View topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }
      ExoPlayerTopControlsBinding binding_topControlsLayout = ExoPlayerTopControlsBinding.bind(topControlsLayout);

      return new ExoPlayerControlsBinding((ConstraintLayout) rootView, binding_bottomControlsLayout,
          binding_middleControlsLayout, playerControlsLayout, binding_topControlsLayout);
    }
    // Reached only through the three breaks; id then holds whichever of the bottom, middle or top
    // layout IDs was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
