/*
 * Binds the place_detail_activity layout: a LinearLayout root holding a FrameLayout container and
 * an included toolbar layout. bind finds both by id and wraps the toolbar view in its own
 * ToolbarBinding. The toolbar's inner views are then reached through that nested binding rather
 * than through fields here.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PlaceDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout placeFragmentContainer;

  /**
   * A nested binding, not a view; the toolbar root itself is kept inside this binding.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private PlaceDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout placeFragmentContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.placeFragmentContainer = placeFragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only provides layout params, and a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.place_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.placeFragmentContainer;
      FrameLayout placeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View because only its id is checked here; its type is left to
      // ToolbarBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, so the toolbar's own views are resolved last.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new PlaceDetailActivityBinding((LinearLayout) rootView, placeFragmentContainer,
          binding_toolbarLayout);
    }
    // Reached only through a break, so id is the failed lookup, either placeFragmentContainer or
    // toolbarLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
